/*
 * An immutable status picture: link state, device identity, name, missing permissions, queued,
 * sent and failed counts for today, battery level and charging, internet, battery threshold and
 * country. Equality and hashing cover all twelve fields, and EMPTY gives a ready-made starting
 * value.
 */
package app.sms;

import app.hash.HashUtils;
import app.network.Hashing;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoState {
    /**
     * Starts with SEM_LIGACAO, an UNKNOWN device, no name, an empty permission list, zero counts,
     * battery 0, not charging, internet on, threshold 20 and no country.
     */
    public static final PhotoState EMPTY = new PhotoState(CallState.SEM_LIGACAO, DeviceIdentity.UNKNOWN, null, EmptyList.INSTANCE, 0, 0, 0, 0, false, true, 20, null);
    public final CallState linkState;
    public final Integer batteryThreshold;
    public final int batteryLevel;
    public final boolean charging;
    public final String country;
    public final DeviceIdentity device;
    public final int failedToday;
    public final boolean hasInternet;
    public final String name;
    public final List missingPermissions;
    public final int queuedCount;
    public final int sentToday;

    /**
     * Only aparelho is checked here. Still, hashCode dereferences estado and missingPermissions, so
     * those two must be non-null too. name, batteryThreshold and country may be null.
     */
    public PhotoState(CallState estado, DeviceIdentity aparelho, String name, List missingPermissions, int queuedCount, int sentToday, int failedToday, int batteryLevel, boolean charging, boolean hasInternet, Integer batteryThreshold, String country) {
        Intrinsics.checkNotNullParameter(aparelho, "aparelho");
        this.linkState = estado;
        this.device = aparelho;
        this.name = name;
        this.missingPermissions = missingPermissions;
        this.queuedCount = queuedCount;
        this.sentToday = sentToday;
        this.failedToday = failedToday;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
        this.hasInternet = hasInternet;
        this.batteryThreshold = batteryThreshold;
        this.country = country;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoState)) {
            return false;
        }
        PhotoState photoState = (PhotoState) obj;
        // linkState is compared by identity. missingPermissions uses List equality, so the same
        // permissions in a different order make two states unequal.
        if (this.linkState != photoState.linkState || !Intrinsics.areEqual(this.device, photoState.device) || !Intrinsics.areEqual(this.name, photoState.name) || !Intrinsics.areEqual(this.missingPermissions, photoState.missingPermissions) || this.queuedCount != photoState.queuedCount || this.sentToday != photoState.sentToday || this.failedToday != photoState.failedToday || this.batteryLevel != photoState.batteryLevel || this.charging != photoState.charging || this.hasInternet != photoState.hasInternet || !Intrinsics.areEqual(this.batteryThreshold, photoState.batteryThreshold) || !Intrinsics.areEqual(this.country, photoState.country)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies each step by 31 and adds the next field: link state, then device, then name,
        // then the permission list.
        int stateHash = this.linkState.hashCode() * 31;
        int deviceHash = (this.device.hashCode() + stateHash) * 31;
        String nameValue = this.name;
        // A null name adds 0 before the next multiply by 31.
        int nameHash = (deviceHash + (nameValue == null ? 0 : nameValue.hashCode())) * 31;
        // Folds missingPermissions, then queuedCount, sentToday, failedToday and batteryLevel,
        // then charging and hasInternet, in equals order. The multiplier 31 is passed each time.
        int combine = Hashing.combineBoolean(Hashing.combineBoolean(HashUtils.combine(this.batteryLevel, HashUtils.combine(this.failedToday, HashUtils.combine(this.sentToday, HashUtils.combine(this.queuedCount, (this.missingPermissions.hashCode() + nameHash) * 31, 31), 31), 31), 31), 31, this.charging), 31, this.hasInternet);
        Integer threshold = this.batteryThreshold;
        int countryHash = 0;
        // A null threshold adds 0. With threshold and country both null, the result is just
        // combine * 31.
        int thresholdHash = (combine + (threshold == null ? 0 : threshold.hashCode())) * 31;
        String countryValue = this.country;
        if (countryValue != null) {
            countryHash = countryValue.hashCode();
        }
        // country is added last with no multiply; when it is null it adds 0.
        return thresholdHash + countryHash;
    }

    @Override
    public final String toString() {
        // The labels are Portuguese, not the field names; for example queuedCount prints as
        // naFila.
        return "Fotografia(estado=" + this.linkState + ", aparelho=" + this.device + ", nome=" + this.name + ", permissoes=" + this.missingPermissions + ", naFila=" + this.queuedCount + ", enviadasHoje=" + this.sentToday + ", falhadasHoje=" + this.failedToday + ", bateria=" + this.batteryLevel + ", aCarregar=" + this.charging + ", temInternet=" + this.hasInternet + ", limiarBateria=" + this.batteryThreshold + ", pais=" + this.country + ")";
    }
}
