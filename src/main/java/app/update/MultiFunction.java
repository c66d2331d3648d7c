/*
 * Packs several unrelated one-argument functions into one Function1 type and picks the behaviour
 * by the kind fixed at construction. Each call to invoke casts its argument to the type that kind
 * expects, so passing the wrong type throws ClassCastException. UpdateManager uses kind 0 to turn
 * each digest byte into text when it compares checksums. The other kinds serve SMS, resources,
 * snapshot observers and JSON serialization code.
 */
package app.update;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.sms.LogLine;

import app.network.ProviderFactory;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import listeners.ListenerHub;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.SmsMessage;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import json.ElementFactory;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.JsonElement;

import kotlinx.serialization.json.internal.StringOpsKt;

import kotlin.Unit;

import state.StateMap;

public final class MultiFunction implements Function1 {
    /**
     * Selects the branch of invoke; every value outside 0 to 10 takes the default branch, which
     * renders a JSON object entry.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                // Formats the single byte through String.format, and kind 5 follows the same
                // steps; byteValue only unboxes, so a null argument fails here with
                // NullPointerException.
                Object[] formatArgs = new Object[1];
                Byte byteArg = (Byte) argument;
                formatArgs[0] = byteArg;
                byteArg.byteValue();
                return String.format("", Arrays.copyOf(formatArgs, 1));
            case 1:
                // Wraps the given map in a StateMap.
                return new StateMap((Map) argument);
            case 2:
                // Identity function: returns its argument unchanged.
                return argument;
            case 3:
                // Holding the snapshot lock keeps other code that takes the same lock from running
                // while each observer in the list is called, in list order, with the same
                // argument; the size is read once before the loop.
                synchronized (SnapshotKt.getLock()) {
                    List observers = ListenerHub.globalWriteObservers;
                    int size = observers.size();
                    for (int i = 0; i < size; i++) {
                        ((Function1) observers.get(i)).invoke(argument);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                SnapshotIdSet changed = (SnapshotIdSet) argument;
                MultiFunction emptyCallback = ListenerHub.emptySnapshotCallback;
                return Unit.INSTANCE;
            case 5:
                Object[] formatArgs2 = new Object[1];
                Byte byteArg2 = (Byte) argument;
                formatArgs2[0] = byteArg2;
                byteArg2.byteValue();
                return String.format("", Arrays.copyOf(formatArgs2, 1));
            case 6:
                SmsMessage smsMessage = (SmsMessage) argument;
                Intrinsics.checkNotNullParameter(smsMessage, "");
                // Prefer the display body, fall back to the raw body, then to an empty text
                String displayMessageBody = smsMessage.getDisplayMessageBody();
                if (displayMessageBody == null && (displayMessageBody = smsMessage.getMessageBody()) == null) {
                    return "";
                }
                return displayMessageBody;
            case 7:
                String text = (String) argument;
                // A null text maps to "-", so callers always get something printable.
                return text == null ? "-" : text;
            case 8:
                LogLine logLine = (LogLine) argument;
                Intrinsics.checkNotNullParameter(logLine, "");
                return logLine.key;
            case 9:
                Resources resources = (Resources) argument;
                Intrinsics.checkNotNullParameter(resources, "resources");
                // Masks uiMode down to the night bits: a uiMode with UI_MODE_NIGHT_YES set gives
                // true, while UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED give false.
                return Boolean.valueOf((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            case 10:
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) argument;
                Intrinsics.checkNotNullParameter(classSerialDescriptorBuilder, "$this$buildSerialDescriptor");
                // Declares the five JsonElement subtypes as descriptor elements in this order,
                // each with no annotations and not optional; each element's descriptor comes from
                // an ElementFactory around a ProviderFactory of its own kind.
                classSerialDescriptorBuilder.element("JsonPrimitive", new ElementFactory(new ProviderFactory(15)), CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder.element("JsonNull", new ElementFactory(new ProviderFactory(16)), CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder.element("JsonLiteral", new ElementFactory(new ProviderFactory(17)), CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder.element("JsonObject", new ElementFactory(new ProviderFactory(18)), CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder.element("JsonArray", new ElementFactory(new ProviderFactory(19)), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            default:
                // Renders one object entry as a quoted key, a colon and the value
                Map.Entry entry = (Map.Entry) argument;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                StringBuilder builder = new StringBuilder();
                StringOpsKt.printQuoted(builder, key);
                // Example: the entry ("id", a JsonElement printing as 7) renders as "id":7;
                // printQuoted quotes and escapes the key, and the value is printed by its own
                // toString.
                String entryText = builder.append(':').append(value).toString();
                Intrinsics.checkNotNullExpressionValue(entryText, "toString(...)");
                return entryText;
        }
    }
}
