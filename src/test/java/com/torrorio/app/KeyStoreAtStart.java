package com.torrorio.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubs.AndroidKeyStoreStandIn;

/**
 * The phone has its keystore before the app starts: Robolectric calls this before it creates
 * Aplicacao, whose onCreate opens CredentialStore.
 */
public final class KeyStoreAtStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
    }
}
