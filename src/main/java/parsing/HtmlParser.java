package parsing;

/**
 * TripImportMapper's HTML address parser. Its work (reducing an address cell's HTML to plain
 * text) is done in TripImportMapper.parseHtmlAddress through html.HtmlConverter, so it has no
 * members of its own.
 */
public final class HtmlParser {
}
