/*
 * Holds one static instance whose cache field is an s.g_2 keyed by String, built with 20.
 */
package app.layout;

public final class FontCache
{

	public static final FontCache INSTANCE = new FontCache();

	public final s.g_2<String, h1.g_2> cache = new s.g_2<>(20);

}
