package app.network;

public final class StateRecordFactory extends A0_2 {
    public final int kind;
    public final Object value;

    public StateRecordFactory(J3.a_2 defaultFactory) {
        super(defaultFactory);
        kind = 1;
        value = f0_2.k;
    }

    @Override
    public final B0_2 a(Object provided) {
        switch (kind) {
            case 0:
                // The third argument is true only when no value was provided.
                return new B0_2(this, provided, provided == null, null, true);
            default:
                return new B0_2(this, provided, provided == null, (a1_2) value, true);
        }
    }

    @Override
    public h1_2 b() {
        switch (kind) {
            case 0:
                return (LeanbackValuePolicy) value;
            default:
                return super.b();
        }
    }

    /**
     * Kind 0 uses a default factory that throws when called, and returns a LeanbackValuePolicy
     * from b().
     */
    public StateRecordFactory() {
        super(new ProviderFactory(0));
        kind = 0;
        value = new LeanbackValuePolicy();
    }
}
