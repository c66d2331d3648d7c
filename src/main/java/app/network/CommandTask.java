package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torrorio.app.Aplicacao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one of several unrelated actions chosen by kind; receiver and argument are cast to the
 * types that kind expects. Cases that break return w3.z_2.a.
 */
public final class CommandTask implements J3.a_2 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CommandTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        try {
            switch (kind) {
                case 0:
                    {
                        i.B_2 set = (i.B_2) this.receiver;
                        C_2 target = (C_2) this.argument;
                        Object[] elements = set.b;
                        long[] metadata = set.a;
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
                                            target.z(elements[(wordIndex << 3) + slot]);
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
                        return w3.z_2.a;
                    }
                case 1:
                    {
                        Aplicacao application = (Aplicacao) this.receiver;
                        Context context = (Context) this.argument;
                        // listFiles returns null when the directory cannot be listed, which is
                        // treated as having no file.
                        File[] files = application.a().c().listFiles();
                        File apkFile = null;
                        if (files != null) {
                            // Only the first matching file is used, even when several match.
                            for (File candidate : files) {
                                String name = candidate.getName();
                                if (S3.q_2.U(name, ".apk")) {
                                    apkFile = candidate;
                                    break;
                                }
                            }
                        }
                        Intent intent;
                        if (apkFile != null && v2.a_2.i(context)) {
                            intent = v2.a_2.f(context, apkFile);
                        } else {
                            // Without a downloaded package or the permission, open the unknown-sources settings
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
                        }
                        // A failure to start the activity is handed to v4.d_2.o instead of
                        // propagating.
                        try {
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            v4.d_2.o(e);
                        }
                        return w3.z_2.a;
                    }
                case 2:
                    {
                        K1.a_2 tracker = (K1.a_2) this.receiver;
                        B1.d_2 broadcastReceiver = (B1.d_2) this.argument;
                        tracker.a.unregisterReceiver(broadcastReceiver);
                        break;
                    }
                case 3:
                    {
                        K1.h_2 tracker = (K1.h_2) this.receiver;
                        K1.g_2 networkCallback = (K1.g_2) this.argument;
                        tracker.a.unregisterNetworkCallback(networkCallback);
                        break;
                    }
                case 4:
                    {
                        s_2 composer = ((P.b_2) this.receiver).f;
                        T0_2 table = composer.c;
                        boolean enabled = composer.C;
                        Collection result = x3.t_2.f;
                        if (enabled) {
                            S0_2 reader = table.f();
                            P.g_2 location = null;
                            Object wanted = this.argument;
                            // Finds the first group whose node or one of whose slots holds the wanted object
                            try {
                                // Groups are scanned in index order. A group matches when its
                                // node, or the field a of a P0_2 node, is the same object as the
                                // wanted one.
                                int group = 0;
                                search:
                                while (group < table.g) {
                                    if (reader.l(group)) {
                                        Object node = reader.n(group);
                                        if (node == wanted
                                                || (node instanceof P0_2 ? ((P0_2) node).a : null) == wanted) {
                                            location = new P.g_2(group, null);
                                            break;
                                        }
                                    }
                                    // Each group takes 5 ints in the groups array. Its slots end
                                    // where the next group's slots start, read from groups[next *
                                    // 5 + 4], or at reader.e for the last group. For example,
                                    // group 2 ends at groups[19].
                                    int[] groups = reader.b;
                                    int slotStart = V0_2.c(groups, group);
                                    int next = group + 1;
                                    int slotCount = (next < reader.c ? groups[next * 5 + 4] : reader.e) - slotStart;
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        Object value = reader.h(group, slot);
                                        if (value == wanted
                                                || (value instanceof P0_2 ? ((P0_2) value).a : null) == wanted) {
                                            Integer slotIndex = slot;
                                            location = new P.g_2(group, slotIndex);
                                            // A slot match takes its index into the location and
                                            // ends the whole search, not just the slot loop.
                                            break search;
                                        }
                                    }
                                    group = next;
                                }
                            } finally {
                                // c() runs on the reader whether the search matches, finds nothing
                                // or throws.
                                reader.c();
                            }
                            if (location != null) {
                                int groupIndex = location.a;
                                Integer slotIndex = location.b;
                                // composer.C is read again before the second reader is opened. If
                                // it is false, result keeps its initial value before being
                                // combined.
                                if (composer.C) {
                                    S0_2 slotReader = table.f();
                                    try {
                                        result = v4.d_2.P(slotReader, groupIndex, slotIndex);
                                    } finally {
                                        slotReader.c();
                                    }
                                }
                                result = x3.l_2.n0(result, composer.E());
                            }
                        }
                        // Without a match, or when composer.C is false, the value of x3.t_2.f is
                        // returned unchanged.
                        return result;
                    }
                case 5:
                    {
                        ((J3.c_2) this.receiver).i((N1.A_2) this.argument);
                        break;
                    }
                case 6:
                    {
                        n0.G0_2 owner = (n0.G0_2) this.receiver;
                        J3.a_2 action = (J3.a_2) this.argument;
                        // The owner is optional; the action runs either way.
                        if (owner != null) {
                            ((n0.h0_2) owner).a();
                        }
                        action.a();
                        break;
                    }
                case 7:
                    {
                        ((J3.c_2) this.receiver).i(this.argument);
                        break;
                    }
                case 8:
                    {
                        j4.v_2 serializer = (j4.v_2) this.receiver;
                        String serialName = (String) this.argument;
                        j4.W_2 descriptor = serializer.b;
                        // A descriptor already held in serializer.b is returned as is. Otherwise
                        // one is built from the enum constant names in declaration order and is
                        // not stored back.
                        if (descriptor == null) {
                            Enum[] values = serializer.a;
                            int length = values.length;
                            descriptor = new j4.u_2(serialName, length);
                            for (Enum value : values) {
                                descriptor.l(value.name(), false);
                            }
                        }
                        return descriptor;
                    }
                default:
                    {
                        h4.g_2 descriptor = (h4.g_2) this.receiver;
                        k4.c_2 json = (k4.c_2) this.argument;
                        // LinkedHashMap keeps the names in element order.
                        Map map = new LinkedHashMap<>();
                        B0_2 cache = json.a;
                        l4.k_2.i(descriptor, json);
                        int elementCount = descriptor.d();
                        for (int index = 0; index < elementCount; index++) {
                            Iterable annotations = descriptor.i(index);
                            ArrayList list = new ArrayList<>();
                            for (Object annotation : annotations) {
                                if (annotation instanceof k4.q_2) {
                                    list.add(annotation);
                                }
                            }
                            // An element counts only when it carries exactly one k4.q_2
                            // annotation; with none or several it adds no names.
                            k4.q_2 jsonNames = (k4.q_2) (list.size() == 1 ? list.get(0) : null);
                            if (jsonNames != null) {
                                String[] names = jsonNames.names();
                                if (names != null) {
                                    for (String name : names) {
                                        String elementKind;
                                        if (K3.k_2.a(descriptor.c(), h4.i_2.c)) {
                                            elementKind = "enum value";
                                        } else {
                                            elementKind = "property";
                                        }
                                        // A name already taken, by another element or earlier in
                                        // the same element's list, throws f4.g_2 naming both
                                        // elements.
                                        if (map.containsKey(name)) {
                                            String message = "The suggested name '" + name + "' for " + elementKind + " "
                                                    + descriptor.e(index) + " is already one of the names for "
                                                    + elementKind + " "
                                                    + descriptor.e(((Number) x3.x_2.T(name, map)).intValue())
                                                    + " in " + descriptor;
                                            throw new f4.g_2(message);
                                        }
                                        map.put(name, index);
                                    }
                                }
                            }
                        }
                        // With no names at all, x3.u_2.f is returned instead of the empty map.
                        return map.isEmpty() ? x3.u_2.f : map;
                    }
            }
            return w3.z_2.a;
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
