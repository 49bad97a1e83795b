/*
 * Contract for getting an object of a factory's type, with Factory.create supplying a new
 * instance.
 */
package app.provider;

public interface Provider {
	<T> T getOrCreate(Provider.Factory<T> factory);

	interface Factory<T> {
		T create();
	}

}
