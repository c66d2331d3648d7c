/*
 * Stand-in for com.google.firebase.components.RestrictedComponentContainer (firebase-components
 * 18.0.0), which the library keeps package-private: the container a component's factory sees. It
 * hands out only what the component declared and passes each allowed request on to the container
 * behind it.
 */
package firebase;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.DependencyException;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class RestrictedComponentContainer implements ComponentContainer {
   /** Interfaces allowed directly. */
   public Set<Qualified<?>> allowedDirectInterfaces;
   /** Interfaces allowed as a Provider. */
   public Set<Qualified<?>> allowedProviderInterfaces;
   /** Interfaces allowed as a set. */
   public Set<Qualified<?>> allowedSetDirectInterfaces;
   /** Interfaces allowed as a Provider of a set. */
   public Set<Qualified<?>> allowedSetProviderInterfaces;
   /** The container behind this one. */
   public ComponentContainer delegateContainer;

   /** kind 0 is the only kind app.core builds. */
   public RestrictedComponentContainer(int kind) {
   }

   @Override
   public <T> T get(Qualified<T> anInterface) {
      if (!allowedDirectInterfaces.contains(anInterface)) {
         throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", anInterface));
      }
      return delegateContainer.get(anInterface);
   }

   @Override
   public <T> Provider<T> getProvider(Qualified<T> anInterface) {
      if (!allowedProviderInterfaces.contains(anInterface)) {
         throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", anInterface));
      }
      return delegateContainer.getProvider(anInterface);
   }

   /** No deferred interfaces are kept here, so none is allowed. */
   @Override
   public <T> Deferred<T> getDeferred(Qualified<T> anInterface) {
      throw new DependencyException(String.format("Attempting to request an undeclared dependency Deferred<%s>.", anInterface));
   }

   @Override
   public <T> Set<T> setOf(Qualified<T> anInterface) {
      if (!allowedSetDirectInterfaces.contains(anInterface)) {
         throw new DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", anInterface));
      }
      return delegateContainer.setOf(anInterface);
   }

   @Override
   public <T> Provider<Set<T>> setOfProvider(Qualified<T> anInterface) {
      if (!allowedSetProviderInterfaces.contains(anInterface)) {
         throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<Set<%s>>.", anInterface));
      }
      return delegateContainer.setOfProvider(anInterface);
   }
}
