/*
 * Provider whose get() builds a new object on every call and picks what to build from kind. For
 * kind 0 it builds a DataCollectionConfigStorage whose default flag comes from per-app
 * device-protected preferences or, failing that, the manifest meta-data. For kind 1 it returns the
 * result of a component's factory, run against a RestrictedComponentContainer that lists the
 * interfaces each kind of injection may ask for. Any other kind gives a HeartBeatInfoStorage.
 * get() casts first and second according to kind, so each constructor call must pair kind with
 * matching argument types.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

import firebase.DataCollectionConfigStorage;
import firebase.HeartBeatInfoStorage;
import firebase.RestrictedComponentContainer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * kind selects the factory. 0 builds the data-collection config, 1 builds a component over a
 * restricted container, and any other value builds a HeartBeatInfoStorage from a context and a name.
 */
public final class ComponentFactory implements Provider {
   public final int kind;
   /**
    * Expected types by kind: 0 takes FirebaseApp and Context, 1 takes ComponentRuntime and
    * Component, and anything else takes a String name and a Context. A wrong pairing fails with
    * ClassCastException, but only when get() runs.
    */
   public final Object first;
   public final Object second;

   public ComponentFactory(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
            FirebaseApp app = (FirebaseApp)this.first;
            Context baseContext = (Context)this.second;
            // The persistence key puts each app's flag in its own preferences file, so two apps
            // never read each other's setting.
            String key = app.getPersistenceKey();
            Publisher publisher = app.get(Publisher.class);
            DataCollectionConfigStorage config = new DataCollectionConfigStorage();
            Context storageContext = baseContext.createDeviceProtectedStorageContext();
            SharedPreferences prefs = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + key, Context.MODE_PRIVATE);
            // contains is checked first because getBoolean alone cannot tell a stored true from a
            // missing key. A stored value, true or false, takes precedence over the manifest.
            boolean contains = prefs.contains("firebase_data_collection_default_enabled");
            boolean enabled = true;
            if (contains) {
               enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
            } else {
               // Fall back to the manifest meta-data, defaulting to enabled.
               try {
                  PackageManager packageManager = storageContext.getPackageManager();
                  if (packageManager != null) {
                     // Without GET_META_DATA, metaData comes back null.
                     ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                     if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                           enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                     }
                  }
               } catch (PackageManager.NameNotFoundException e) {
               }
            }

            // Example: with no stored preference and manifest meta-data false, the result is
            // false. With neither source present, it is true.
            config.dataCollectionDefaultEnabled = enabled;
            return config;
         }
         case 1: {
            ComponentRuntime container = (ComponentRuntime)this.first;
            Component component = (Component)this.second;
            com.google.firebase.components.ComponentFactory factory = component.getFactory();
            RestrictedComponentContainer restricted = new RestrictedComponentContainer(0);
            HashSet directInterfaces = new HashSet<>();
            HashSet providerInterfaces = new HashSet<>();
            HashSet deferredInterfaces = new HashSet<>();
            HashSet setInterfaces = new HashSet<>();
            HashSet setProviderInterfaces = new HashSet<>();
            Set dependencies = component.getDependencies();
            Set publishers = component.getPublishedEvents();
            // Mode is the injection (0 direct, 1 Provider, 2 deferred) and type 2 marks a set.
            for (Dependency dependency : (Set<Dependency>)dependencies) {
               // Example: a dependency that is a set and is neither direct nor deferred gets mode
               // 1 and type 2, so it goes to setProviderInterfaces.
               int mode = dependency.isDirectInjection() ? 0 : dependency.isDeferred() ? 2 : 1;
               int type = dependency.isSet() ? 2 : dependency.isRequired() ? 1 : 0;
               Qualified qualified = dependency.getInterface();
               // Only type == 2 changes the target set, so required (1) and optional (0)
               // dependencies of the same mode land together. Deferred dependencies go to one set
               // whether or not they are sets.
               if (mode == 0) {
                  if (type == 2) {
                     setInterfaces.add(qualified);
                  } else {
                     directInterfaces.add(qualified);
                  }
               } else if (mode == 2) {
                  deferredInterfaces.add(qualified);
               } else if (type == 2) {
                  setProviderInterfaces.add(qualified);
               } else {
                  providerInterfaces.add(qualified);
               }
            }

            // Whenever publishers is non-empty, Publisher becomes a required dependency.
            if (!publishers.isEmpty()) {
               directInterfaces.add(Qualified.unqualified(Publisher.class));
            }

            restricted.allowedDirectInterfaces = Collections.unmodifiableSet(directInterfaces);
            restricted.allowedProviderInterfaces = Collections.unmodifiableSet(providerInterfaces);
            Collections.unmodifiableSet(deferredInterfaces);
            restricted.allowedSetDirectInterfaces = Collections.unmodifiableSet(setInterfaces);
            restricted.allowedSetProviderInterfaces = Collections.unmodifiableSet(setProviderInterfaces);
            // All allowed sets and the delegate are filled in before factory.create receives the
            // container.
            restricted.delegateContainer = container;
            return factory.create(restricted);
         }
         default: {
            Context context = (Context)this.second;
            String name = (String)this.first;
            return new HeartBeatInfoStorage(context, name);
         }
      }
   }

   /**
    * Fixes kind to 2, which get() handles in its default branch. It stores name in first and
    * context in second to match that branch's casts.
    */
   public ComponentFactory(Context context, String name) {
      this.kind = 2;
      this.second = context;
      this.first = name;
   }
}
