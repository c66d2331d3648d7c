package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.content.BroadcastReceiver;

import androidx.collection.ScatterSet;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.SlotTable;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ObjectLocation;
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import app.status.BatteryMonitor;
import app.status.NetworkStateCallback;
import app.status.StateHolder;
import app.update.InstallHelper;

import com.torrorio.app.Aplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.DescriptorSchemaCache;
import kotlinx.serialization.json.internal.JsonException;
import kotlinx.serialization.json.internal.JsonNamesMapKt;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Runs one of several unrelated actions chosen by kind; receiver and argument are cast to the
 * types that kind expects. Cases that break return Unit.INSTANCE.
 */
public final class CommandTask implements Function0<Object> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CommandTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    {
                        ScatterSet set = (ScatterSet) this.receiver;
                        ControlledComposition target = (ControlledComposition) this.argument;
                        Object[] elements = set.elements;
                        long[] metadata = set.metadata;
                        int lastIndex = metadata.length - 2;
                        // Walks the occupied slots of the set, one metadata word (8 slots) at a time
                        if (lastIndex >= 0) {
                            int wordIndex = 0;
                            while (true) {
                                long word = metadata[wordIndex];
                                // The mask equals 0x8080808080808080 only when every byte has its
                                // top bit set, so no slot in this word is occupied and it is
                                // skipped.
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Gives 8 for every word before lastIndex and 7 on the word at
                                    // lastIndex, e.g. lastIndex 3: words 0 to 2 scan 8 slots and
                                    // word 3 scans 7.
                                    int slotCount = 8 - (~(wordIndex - lastIndex) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A low byte below 128 marks an occupied slot, whose
                                        // element sits at wordIndex * 8 + slot.
                                        if ((0xffL & word) < 128L) {
                                            target.recordWriteOf(elements[(wordIndex << 3) + slot]);
                                        }
                                        // Moves the next slot's metadata byte into the low
                                        // position.
                                        word >>= 8;
                                    }
                                    // A partial count only happens on the word at lastIndex, so
                                    // the walk ends there.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (wordIndex == lastIndex) {
                                    break;
                                }
                                wordIndex++;
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        Aplicacao application = (Aplicacao) this.receiver;
                        Context context = (Context) this.argument;
                        // listFiles returns null when the directory cannot be listed, which is
                        // treated as having no file.
                        File[] files = application.getActualizacoes().getUpdateDir().listFiles();
                        File apkFile = null;
                        if (files != null) {
                            // Only the first matching file is used, even when several match.
                            for (File candidate : files) {
                                String name = candidate.getName();
                                if (StringsKt.endsWith(name, ".apk", false)) {
                                    apkFile = candidate;
                                    break;
                                }
                            }
                        }
                        Intent intent;
                        if (apkFile != null && InstallHelper.canInstallPackages(context)) {
                            intent = InstallHelper.installIntent(context, apkFile);
                        } else {
                            // Without a downloaded package or the permission, open the unknown-sources settings
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
                        }
                        // A failure to start the activity is handed to ResultKt.createFailure instead of
                        // propagating.
                        try {
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            ResultKt.createFailure(e);
                        }
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        BatteryMonitor tracker = (BatteryMonitor) this.receiver;
                        BroadcastReceiver broadcastReceiver = (BroadcastReceiver) this.argument;
                        tracker.context.unregisterReceiver(broadcastReceiver);
                        break;
                    }
                case 3:
                    {
                        StateHolder tracker = (StateHolder) this.receiver;
                        NetworkStateCallback networkCallback = (NetworkStateCallback) this.argument;
                        tracker.connectivity.unregisterNetworkCallback(networkCallback);
                        break;
                    }
                case 4:
                    {
                        ComposerState composer = ((CompositionErrorContext) this.receiver).composer;
                        SlotTable table = composer.slotTable;
                        boolean enabled = composer.sourceMarkersEnabled;
                        Collection result = EmptyList.INSTANCE;
                        if (enabled) {
                            SlotReader reader = table.openReader();
                            ObjectLocation location = null;
                            Object wanted = this.argument;
                            // Finds the first group whose node or one of whose slots holds the wanted object
                            try {
                                // Groups are scanned in index order. A group matches when its
                                // node, or the object a RememberObserverHolder node wraps, is the same object as the
                                // wanted one.
                                int group = 0;
                                search:
                                while (group < table.getGroupsSize()) {
                                    if (reader.isNode(group)) {
                                        Object node = reader.node(group);
                                        if (node == wanted
                                                || (node instanceof RememberObserverHolder ? ((RememberObserverHolder) node).getWrapped() : null) == wanted) {
                                            location = new ObjectLocation(group, null);
                                            break;
                                        }
                                    }
                                    // A group's slots end where the next group's slots start, or
                                    // at the end of the slots for the last group.
                                    int next = group + 1;
                                    int slotCount = reader.slotSize(group);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        Object value = reader.groupGet(group, slot);
                                        if (value == wanted
                                                || (value instanceof RememberObserverHolder ? ((RememberObserverHolder) value).getWrapped() : null) == wanted) {
                                            Integer slotIndex = slot;
                                            location = new ObjectLocation(group, slotIndex);
                                            // A slot match takes its index into the location and
                                            // ends the whole search, not just the slot loop.
                                            break search;
                                        }
                                    }
                                    group = next;
                                }
                            } finally {
                                // close() runs on the reader whether the search matches, finds
                                // nothing or throws.
                                reader.close();
                            }
                            if (location != null) {
                                int groupIndex = location.getGroup();
                                Integer slotIndex = location.getDataOffset();
                                // composer.sourceMarkersEnabled is read again before the second
                                // reader is opened. If it is false, result keeps its initial
                                // value before being combined.
                                if (composer.sourceMarkersEnabled) {
                                    SlotReader slotReader = table.openReader();
                                    try {
                                        result = ComposeStackTraceBuilderKt.traceForGroup(slotReader, groupIndex, slotIndex);
                                    } finally {
                                        slotReader.close();
                                    }
                                }
                                result = CollectionsKt.plus(result, composer.getParentStackTrace());
                            }
                        }
                        // Without a match, or when composer.sourceMarkersEnabled is false, the
                        // empty list is returned unchanged.
                        return result;
                    }
                case 5:
                    {
                        ((Function1) this.receiver).invoke(this.argument);
                        break;
                    }
                case 6:
                    {
                        SoftwareKeyboardController owner = (SoftwareKeyboardController) this.receiver;
                        Function0 action = (Function0) this.argument;
                        // The owner is optional; the action runs either way.
                        if (owner != null) {
                            ((DelegatingSoftwareKeyboardController) owner).hide();
                        }
                        action.invoke();
                        break;
                    }
                case 7:
                    {
                        ((Function1) this.receiver).invoke(this.argument);
                        break;
                    }
                case 8:
                    {
                        EnumSerializerState serializer = (EnumSerializerState) this.receiver;
                        String serialName = (String) this.argument;
                        PluginGeneratedSerialDescriptor descriptor = serializer.overriddenDescriptor;
                        // A descriptor already held in serializer.overriddenDescriptor is
                        // returned as is. Otherwise one is built from the enum constant names in
                        // declaration order and is not stored back.
                        if (descriptor == null) {
                            Enum[] values = serializer.values;
                            int length = values.length;
                            descriptor = new EnumDescriptor(serialName, length);
                            for (Enum value : values) {
                                descriptor.addElement(value.name(), false);
                            }
                        }
                        return descriptor;
                    }
                default:
                    {
                        SerialDescriptor descriptor = (SerialDescriptor) this.receiver;
                        Json json = (Json) this.argument;
                        // LinkedHashMap keeps the names in element order.
                        Map map = new LinkedHashMap<>();
                        DescriptorSchemaCache cache = json.get_schemaCache$kotlinx_serialization_json();
                        JsonNamesMapKt.namingStrategy(descriptor, json);
                        int elementCount = descriptor.getElementsCount();
                        for (int index = 0; index < elementCount; index++) {
                            Iterable annotations = descriptor.getElementAnnotations(index);
                            ArrayList list = new ArrayList<>();
                            for (Object annotation : annotations) {
                                if (annotation instanceof JsonNames) {
                                    list.add(annotation);
                                }
                            }
                            // An element counts only when it carries exactly one JsonNames
                            // annotation; with none or several it adds no names.
                            JsonNames jsonNames = (JsonNames) (list.size() == 1 ? list.get(0) : null);
                            if (jsonNames != null) {
                                String[] names = jsonNames.names();
                                if (names != null) {
                                    for (String name : names) {
                                        String elementKind;
                                        if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                            elementKind = "enum value";
                                        } else {
                                            elementKind = "property";
                                        }
                                        // A name already taken, by another element or earlier in
                                        // the same element's list, throws JsonException naming both
                                        // elements.
                                        if (map.containsKey(name)) {
                                            String message = "The suggested name '" + name + "' for " + elementKind + " "
                                                    + descriptor.getElementName(index) + " is already one of the names for "
                                                    + elementKind + " "
                                                    + descriptor.getElementName(((Number) MapsKt.getValue(map, name)).intValue())
                                                    + " in " + descriptor;
                                            throw new JsonException(message);
                                        }
                                        map.put(name, index);
                                    }
                                }
                            }
                        }
                        // With no names at all, the shared empty map is returned instead.
                        return map.isEmpty() ? MapsKt.emptyMap() : map;
                    }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every throwable leaves this method unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
