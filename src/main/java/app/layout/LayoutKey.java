/*
 * Key with final fields for runs, separator, weight, name and tag. Its hash uses only separator,
 * tag and name, so keys that differ just in runs or weight hash the same.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

import o1.o_2;
import util.Hashing;

public final class LayoutKey
{

	public final List<o_2> runs;

	public final char separator;

	public final double weight;

	public final String name;

	public final String tag;

	public LayoutKey(final ArrayList<o_2> runs, final char separator, final double weight, final String name, final String tag)
	{
		this.runs = runs;

		this.separator = separator;

		this.weight = weight;

		this.name = name;

		this.tag = tag;
	}


	public static int hashKey(
			final char c,
			final String tag,
			final String name)
	{

		int result = Hashing.combine(tag, c * 31, 31);

		// name must be non-null, because its hashCode is called here.
		return name.hashCode() + result;
	}

	@Override
	public final int hashCode() {
		return hashKey(this.separator, this.tag, this.name);
	}
}
