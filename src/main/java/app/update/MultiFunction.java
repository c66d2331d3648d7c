package app.update;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.sms.LogLine;

import app.network.ProviderFactory;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import listeners.ListenerHub;

import android.content.res.Resources;
import android.telephony.SmsMessage;

import com.torrorio.app.inbound.ReceptorSmsRecebida;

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
    public final int kind;

    public MultiFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object[] objArr = new Object[1];
                Byte b = (Byte) obj;
                objArr[0] = b;
                b.byteValue();
                return String.format("", Arrays.copyOf(objArr, 1));
            case 1:
                return new StateMap((Map) obj);
            case 2:
                return obj;
            case 3:
                synchronized (SnapshotKt.getLock()) {
                    Object list = ListenerHub.listeners;
                    int size = ((Collection) list).size();
                    for (int i = 0; i < size; i++) {
                        ((Function1) ((List) list).get(i)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                SnapshotIdSet listener = (SnapshotIdSet) obj;
                MultiFunction function = ListenerHub.function;
                return Unit.INSTANCE;
            case 5:
                Object[] objArr2 = new Object[1];
                Byte b2 = (Byte) obj;
                objArr2[0] = b2;
                b2.byteValue();
                return String.format("", Arrays.copyOf(objArr2, 1));
            case 6:
                SmsMessage smsMessage = (SmsMessage) obj;
                int valorPadrao = ReceptorSmsRecebida.VALOR_PADRAO;
                Intrinsics.checkNotNullParameter(smsMessage, "");
                // Prefer the display body, fall back to the raw body, then to an empty text
                String displayMessageBody = smsMessage.getDisplayMessageBody();
                if (displayMessageBody == null && (displayMessageBody = smsMessage.getMessageBody()) == null) {
                    return "";
                }
                return displayMessageBody;
            case 7:
                String str = (String) obj;
                return str == null ? "-" : str;
            case 8:
                LogLine logLine = (LogLine) obj;
                Intrinsics.checkNotNullParameter(logLine, "");
                return logLine.key;
            case 9:
                Resources resources = (Resources) obj;
                Intrinsics.checkNotNullParameter(resources, "resources");
                return Boolean.valueOf((resources.getConfiguration().uiMode & 48) == 32);
            case 10:
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(classSerialDescriptorBuilder, "$this$buildSerialDescriptor");
                ProviderFactory providerFactory = new ProviderFactory(15);
                classSerialDescriptorBuilder.element("JsonPrimitive", new ElementFactory(providerFactory), CollectionsKt.emptyList(), false);
                ProviderFactory providerFactory2 = new ProviderFactory(16);
                classSerialDescriptorBuilder.element("JsonNull", new ElementFactory(providerFactory2), CollectionsKt.emptyList(), false);
                ProviderFactory providerFactory3 = new ProviderFactory(17);
                classSerialDescriptorBuilder.element("JsonLiteral", new ElementFactory(providerFactory3), CollectionsKt.emptyList(), false);
                ProviderFactory providerFactory4 = new ProviderFactory(18);
                classSerialDescriptorBuilder.element("JsonObject", new ElementFactory(providerFactory4), CollectionsKt.emptyList(), false);
                ProviderFactory providerFactory5 = new ProviderFactory(19);
                classSerialDescriptorBuilder.element("JsonArray", new ElementFactory(providerFactory5), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            default:
                // Renders one object entry as a quoted key, a colon and the value
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                StringBuilder builder = new StringBuilder();
                StringOpsKt.printQuoted(builder, key);
                String entryText = builder.append(':').append(value).toString();
                Intrinsics.checkNotNullExpressionValue(entryText, "toString(...)");
                return entryText;
        }
    }
}
