/*
 * Describes the two view controller methods of OutlookServer for the Juzu request layer: each
 * handler names a method found reflectively on OutlookServer, and a matching static method turns
 * that handler into a view dispatch. Static fields initialize in textual order, so DESCRIPTOR must
 * stay below both handlers to see them non-null.
 */
package org.welvelix.outlook.server;

import java.util.Arrays;

import juzu.impl.common.Tools;
import juzu.impl.plugin.controller.descriptor.ControllerDescriptor;
import juzu.impl.request.ContextualParameter;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.Request;
import juzu.request.Phase;
import juzu.request.RequestContext;

public class OutlookServer_
{

   private static final Class<org.welvelix.outlook.server.OutlookServer> TYPE = org.welvelix.outlook.server.OutlookServer.class;
   /**
    * Handler for the no-argument index method; safeGetMethod looks it up by name and an empty
    * parameter type array, so that signature must match.
    */
   private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler(
      "OutlookServer.index",
      Phase.VIEW,
      TYPE, 
      Tools.safeGetMethod(TYPE, "index",  new Class[]{}),
      Arrays.<ControlParameter> asList(
         )
      );
   /**
    * Starts a view dispatch toward index; there are no parameters to set.
    */
   public static Phase.View.Dispatch index() {
      return Request.createViewDispatch(indexHandler);
   }

   /**
    * The login method is looked up with a single RequestContext argument, declared as a
    * ContextualParameter named "context" of that type.
    */
   private static final ControllerHandler<Phase.View> loginHandler = new ControllerHandler(
      "OutlookServer.login",
      Phase.VIEW,
      TYPE, 
      Tools.safeGetMethod(TYPE, "login",  new Class[]{RequestContext.class}),
      Arrays.<ControlParameter> asList(
            new ContextualParameter("context", RequestContext.class)
         )
      );
   /**
    * Takes no arguments, since the only parameter of login is contextual.
    */
   public static Phase.View.Dispatch login() {
      return Request.createViewDispatch(loginHandler);
   }

   /**
    * Create a new descriptor metadata.
    */
   public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(
      TYPE, 
      Arrays.<ControllerHandler<?>> asList(
         indexHandler,
         loginHandler  
         )
      );

}
