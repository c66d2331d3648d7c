package app.network;

public final class StateCheckLambda extends C3.j_2 implements J3.e_2 {
    public Object state;
    public final int kind;

    public StateCheckLambda(int arity, A3.d_2 completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object h(Object value, Object continuation) {
        switch (kind) {
            case 0:
                {
                    I0_2 serviceState = (I0_2) value;
                    return ((StateCheckLambda) l((A3.d_2) continuation, serviceState)).n(w3.z_2.a);
                }
            default:
                {
                    Y3.z_2 start = (Y3.z_2) value;
                    return ((StateCheckLambda) l((A3.d_2) continuation, start)).n(w3.z_2.a);
                }
        }
    }

    @Override
    public final A3.d_2 l(A3.d_2 completion, Object value) {
        switch (this.kind) {
            case 0:
                {
                    StateCheckLambda lambda = new StateCheckLambda(2, completion, 0);
                    lambda.state = value;
                    return lambda;
                }
            default:
                {
                    StateCheckLambda lambda = new StateCheckLambda(2, completion, 1);
                    lambda.state = value;
                    return lambda;
                }
        }
    }

    @Override
    public final Object n(Object result) {
        switch (kind) {
            case 0:
                {
                    B3.a_2 suspended = B3.a_2.COROUTINE_SUSPENDED;
                    v4.d_2.M(result);
                    // Kind 0 yields true only once the state is ShutDown.
                    return (I0_2) state == I0_2.ShutDown;
                }
            default:
                {
                    B3.a_2 suspended = B3.a_2.COROUTINE_SUSPENDED;
                    v4.d_2.M(result);
                    // Kind 1 yields true for every state except START.
                    return (Y3.z_2) state != Y3.z_2.START;
                }
        }
    }
}
