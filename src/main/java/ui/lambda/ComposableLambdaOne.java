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
 * Serves two composable calls, picked by variant: 0 calls Charts.ChoiceRow, and any other value
 * calls CloseUtils.ConfirmDialog. The captured fields mean different things in each branch.
 */
public final class ComposableLambdaOne implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function fourth;
    public final Object fifth;

    public ComposableLambdaOne(Object first, Object second, Object third, Function fourth, Object fifth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0: {
                List options = (List) this.first;
                // fourth is declared as Function but must also be a Function1 in this branch and a
                // Function0 in the other, or the cast throws.
                Function1 label = (Function1) this.third;
                Function1 onSelect = (Function1) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // changedObject is only cast and its value is dropped. The flags passed on are
                // fixed per branch: 1 here and 24577 below.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                Charts.ChoiceRow(options, this.second, label, onSelect, modifier, composer, changedFlags);
            } break;
            default: {
                String title = (String) this.first;
                String message = (String) this.second;
                String confirmLabel = (String) this.third;
                Function0 onConfirm = (Function0) this.fourth;
                Function0 onDismiss = (Function0) this.fifth;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                CloseUtils.ConfirmDialog(title, message, confirmLabel, onConfirm, onDismiss, composer, changedFlags);
            }
        }
        return Unit.INSTANCE;
    }
}
