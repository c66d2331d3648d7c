/*
 * Immutable value holding a device id and key plus an optional country default and name, with
 * equality, hashing and text built from all four fields.
 */
package app.dao;

import app.text.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceConfig {
    public final String deviceId;
    public final String deviceKey;
    public final String nome;
    public final String paisPorOmissao;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceConfig)) {
            return false;
        }
        DeviceConfig deviceConfig = (DeviceConfig) obj;
        // All four fields must match; areEqual treats two nulls as equal, so two configs whose
        // nome is null on both sides still compare equal.
        return Intrinsics.areEqual(this.deviceId, deviceConfig.deviceId) && Intrinsics.areEqual(this.deviceKey, deviceConfig.deviceKey) && Intrinsics.areEqual(this.paisPorOmissao, deviceConfig.paisPorOmissao) && Intrinsics.areEqual(this.nome, deviceConfig.nome);
    }

    @Override
    public int hashCode() {
        // deviceId's hash times 31 is passed with deviceKey to HashCombiner, then each nullable
        // field adds its hash, or 0 when null, after a multiply by 31.
        int hash = HashCombiner.combineString(this.deviceId.hashCode() * 31, 31, this.deviceKey);
        String paisPorOmissao = this.paisPorOmissao;
        int result = (hash + (paisPorOmissao == null ? 0 : paisPorOmissao.hashCode())) * 31;
        String nome = this.nome;
        return result + (nome != null ? nome.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Ligacao(deviceId=" + deviceId + ", deviceKey=" + deviceKey + ", paisPorOmissao=" + paisPorOmissao
                + ", nome=" + nome + ")";
    }

    public DeviceConfig(String deviceId, String deviceKey, String paisPorOmissao, String nome) {
        // Only deviceId and deviceKey are checked and throw when null; paisPorOmissao and nome may
        // be null.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceKey, "deviceKey");
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.paisPorOmissao = paisPorOmissao;
        this.nome = nome;
    }
}
