package ui.lambda;

import E.s_2;

import Q.o_2;

import components.CloseUtils;

import java.util.List;

import v4.l_2;

import w3.z_2;

/**
 * Serves two composable calls, picked by variant: 0 calls l_2.f, and any other value calls
 * CloseUtils.ConfirmDialog. The captured fields mean different things in each branch.
 */
public final class ComposableLambdaOne implements J3.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final w3.e_2 fourth;
    public final Object fifth;

    public ComposableLambdaOne(Object first, Object second, Object third, w3.e_2 fourth, Object fifth, int i, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object h(Object p0, Object p1) {

        switch (this.variant) {
            case 0: {
                List p0Instance = (List) this.first;
                // fourth is declared as w3.e_2 but must also be a J3.c_2 in this branch and a
                // J3.a_2 in the other, or the cast throws.
                J3.c_2 p1Instance = (J3.c_2) this.third;
                J3.c_2 p2Instance = (J3.c_2) this.fourth;
                o_2 p3Instance = (o_2) this.fifth;
                s_2 p4Instance = (s_2) p0;
                ((Integer) p1).intValue();
                // p1 is only cast and its value is dropped. The flags passed on are fixed per
                // branch: 1 here and 24577 below.
                int i = E.b_2.u(1);
                l_2.f(p0Instance, this.second, p1Instance, p2Instance, p3Instance, p4Instance, i);
            } break;
            default: {
                String p0Instance = (String) this.first;
                String p1Instance = (String) this.second;
                String p2Instance = (String) this.third;
                J3.a_2 p3Instance = (J3.a_2) this.fourth;
                J3.a_2 p4Instance = (J3.a_2) this.fifth;
                s_2 p5Instance = (s_2) p0;
                ((Integer) p1).intValue();
                int i = E.b_2.u(24577);
                CloseUtils.ConfirmDialog(p0Instance, p1Instance, p2Instance, p3Instance, p4Instance, p5Instance, i);
            }
        }
        return z_2.a;
    }
}
