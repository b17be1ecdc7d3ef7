/*
 * Holds the Juzu application descriptor, computed once from this class when an instance is
 * constructed.
 */
package org.welvelix.outlook.server;

import juzu.impl.plugin.application.descriptor.ApplicationDescriptor;

public class Application
{
  /**
   * Assigned once in the constructor and never replaced.
   */
  private final ApplicationDescriptor descriptor;

  public Application() throws Exception
  {
    // Compute descriptor
    this.descriptor = ApplicationDescriptor.create(getClass());
  }
  
  public ApplicationDescriptor getDescriptor()
  {
    return descriptor;
  }

}
