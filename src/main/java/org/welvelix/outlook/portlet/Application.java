/*
 * Builds the Juzu application descriptor for this class once, in the constructor, and hands that
 * same instance back from the getter.
 */
package org.welvelix.outlook.portlet;

import juzu.impl.plugin.application.descriptor.ApplicationDescriptor;

@SuppressWarnings("all")
public class Application
{

   private final ApplicationDescriptor descriptor;

   public Application() throws Exception
   {
      this.descriptor = ApplicationDescriptor.create(getClass());
   }

   public ApplicationDescriptor getDescriptor()
   {
      return descriptor;
   }

}
