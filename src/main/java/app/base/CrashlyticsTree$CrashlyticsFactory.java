package app.base;

/**
 * Zero-argument function whose l() returns P3.f_2.a(). CrashlyticsTree uses its single shared
 * instance.
 */
public final class CrashlyticsTree$CrashlyticsFactory extends v7.k_2 implements u7.a_2 {
    public static final CrashlyticsTree$CrashlyticsFactory instance = new CrashlyticsTree$CrashlyticsFactory(0);

    @Override
    public final Object l() {
        return P3.f_2.a();
    }

    public CrashlyticsTree$CrashlyticsFactory(int arity) {
        super(arity);
    }
}
