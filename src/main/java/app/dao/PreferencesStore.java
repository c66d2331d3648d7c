/*
 * Wraps the private preferencias SharedPreferences file, publishes the stored pause flag as a
 * read-only StateFlow, and bumps a change counter after each write, so a collector of
 * changeCounter sees one new value per write method call.
 */
package app.dao;

import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PreferencesStore {
    public final SharedPreferences preferences;
    /**
     * Read-only view of mutablePaused; both always hold the same value.
     */
    public final StateFlow<Boolean> paused;
    public final MutableStateFlow<Boolean> mutablePaused;
    /**
     * Starts at 0 and each write method below adds 1; for example, clearPreferences followed by
     * setHistoryConsent leaves it at 2.
     */
    public final MutableStateFlow<Integer> changeCounter = StateFlowKt.MutableStateFlow(0);

    public PreferencesStore(Context context) {
        // em_pausa is read once here, and both pause flows start from the stored value, or false
        // when it is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
        MutableStateFlow<Boolean> pausedState = StateFlowKt.MutableStateFlow(sharedPreferences.getBoolean("em_pausa", false));
        this.mutablePaused = pausedState;
        this.paused = FlowKt.asStateFlow(pausedState);
    }

    public final void clearPreferences() {
        // commit writes synchronously before the counter moves; em_pausa, versao_pronta and
        // versao_verificada_em are not among the removed keys, so they survive.
        this.preferences.edit()
                .remove("consentiu_historico")
                .remove("cursor_historico")
                .remove("cursor_mms")
                .remove("marca_varrimento")
                .remove("total_historico")
                .remove("feitas_historico")
                .remove("historico_completo")
                .remove("token_fcm_por_confirmar")
                .remove("assinatura_sim")
                .remove("config_limiar_bateria")
                .remove("config_ciclo_s")
                .remove("config_nome")
                .commit();
        MutableStateFlow<Integer> counter = this.changeCounter;
        // Bumped after the edit, so a collector reacting to the new value reads the edited
        // preferences.
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }

    public final void saveVerifiedVersion(String versaoPronta, long versaoVerificadaEm) {
        // apply updates the in-memory preferences at once and writes to disk later, so readers
        // already see the new values when the counter changes.
        this.preferences.edit()
                .putLong("versao_verificada_em", versaoVerificadaEm)
                .putString("versao_pronta", versaoPronta)
                .apply();
        MutableStateFlow<Integer> counter = this.changeCounter;
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }

    public final void setHistoryConsent(boolean consentiu) {
        this.preferences.edit().putBoolean("consentiu_historico", consentiu).commit();
        MutableStateFlow<Integer> counter = this.changeCounter;
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }
}
