package ui.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import components.CloseUtils;

import java.util.List;

import app.ui.Charts;

import kotlin.Unit;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Serves two composable calls, picked by variant: 0 calls Charts.ChoiceRow, and any other value calls
 * CloseUtils.ConfirmDialog. The captured fields mean different things in each branch.
 */
public final class ComposableLambdaOne implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function fourth;
    public final Object fifth;

    public ComposableLambdaOne(Object first, Object second, Object third, Function fourth, Object fifth, int i, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {

        switch (this.variant) {
            case 0: {
                List p0Instance = (List) this.first;
                // fourth is declared as Function but must also be a Function1 in this branch and a
                // Function0 in the other, or the cast throws.
                Function1 p1Instance = (Function1) this.third;
                Function1 p2Instance = (Function1) this.fourth;
                Modifier p3Instance = (Modifier) this.fifth;
                Composer p4Instance = (Composer) p0;
                ((Integer) p1).intValue();
                // p1 is only cast and its value is dropped. The flags passed on are fixed per
                // branch: 1 here and 24577 below.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                Charts.ChoiceRow(p0Instance, this.second, p1Instance, p2Instance, p3Instance, p4Instance, i);
            } break;
            default: {
                String p0Instance = (String) this.first;
                String p1Instance = (String) this.second;
                String p2Instance = (String) this.third;
                Function0 p3Instance = (Function0) this.fourth;
                Function0 p4Instance = (Function0) this.fifth;
                Composer p5Instance = (Composer) p0;
                ((Integer) p1).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(24577);
                CloseUtils.ConfirmDialog(p0Instance, p1Instance, p2Instance, p3Instance, p4Instance, p5Instance, i);
            }
        }
        return Unit.INSTANCE;
    }
}
