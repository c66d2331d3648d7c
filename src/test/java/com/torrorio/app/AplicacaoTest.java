/*
 * Checks that Robolectric starts Aplicacao as the manifest's application, and that the
 * application's label resolves to the app_name string resource.
 */
package com.torrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AplicacaoTest {
    @Test
    public void manifestApplicationStartsAndResolvesResources() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Aplicacao);
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }
}
