package app.dao;

/**
 * equals and hashCode cover the same four fields, so equal configs hash equally. paisPorOmissao
 * and nome may be null and then hash as 0. deviceId is dereferenced directly in hashCode.
 */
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
        return K3.k_2.a(this.deviceId, deviceConfig.deviceId) && K3.k_2.a(this.deviceKey, deviceConfig.deviceKey) && K3.k_2.a(this.paisPorOmissao, deviceConfig.paisPorOmissao) && K3.k_2.a(this.nome, deviceConfig.nome);
    }

    @Override
    public int hashCode() {
        int hash = q.a_2.b(this.deviceId.hashCode() * 31, 31, this.deviceKey);
        String paisPorOmissao = this.paisPorOmissao;
        int result = (hash + (paisPorOmissao == null ? 0 : paisPorOmissao.hashCode())) * 31;
        String nome = this.nome;
        return result + (nome != null ? nome.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads Ligacao, not DeviceConfig.
        return "Ligacao(deviceId=" + deviceId + ", deviceKey=" + deviceKey + ", paisPorOmissao=" + paisPorOmissao
                + ", nome=" + nome + ")";
    }

    public DeviceConfig(String deviceId, String deviceKey, String paisPorOmissao, String nome) {
        K3.k_2.e(deviceId, "deviceId");
        K3.k_2.e(deviceKey, "deviceKey");
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.paisPorOmissao = paisPorOmissao;
        this.nome = nome;
    }
}
