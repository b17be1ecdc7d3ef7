/*
 * Describes each action of the Outlook controller to Juzu. Every private static handler ties
 * together a handle id, a request phase, the controller method looked up on Outlook by name and
 * parameter types, and the ordered list of parameters that fill that method's arguments. The
 * public static method beside each handler takes the caller-supplied phase values as Java
 * arguments, packs them in that same order and returns the dispatch built by Request for that
 * handler. Handlers are built once, top to bottom, at class initialisation, and this class only
 * reads them afterwards, in these methods and in the descriptor.
 */
package org.welvelix.outlook.portlet;

import java.util.Arrays;

import juzu.impl.common.Cardinality;
import juzu.impl.common.Tools;
import juzu.impl.plugin.controller.descriptor.ControllerDescriptor;
import juzu.impl.request.ContextualParameter;
import juzu.impl.request.ControlParameter;
import juzu.impl.request.ControllerHandler;
import juzu.impl.request.PhaseParameter;
import juzu.impl.request.Request;
import juzu.request.HttpContext;
import juzu.request.Phase;
import juzu.request.RequestContext;

/**
 * All members are static and there is no instance state, so the class is used only through its
 * static methods and its descriptor. Each action is laid out the same way: a handler field, then
 * the dispatch method that returns a dispatch for it. Static fields initialise in declaration
 * order, so a new handler must sit after TYPE, which its initialiser reads, and above the
 * descriptor, which reads it.
 */
public class Outlook_ {

  /**
   * Owner class passed to every handler, and the class on which Tools.safeGetMethod looks up each
   * controller method; the descriptor receives it too. Outlook.class is not a compile-time
   * constant, so this field is assigned during static initialisation like the rest. It has to stay
   * first: a handler initialiser placed above it would read null here.
   */
  private static final Class<Outlook> TYPE = Outlook.class;

  /**
   * Handler for addFolderDialog in the resource phase. The empty Class array asks safeGetMethod
   * for the no-argument addFolderDialog on Outlook, and the empty ControlParameter list matches
   * it, so the dispatch carries no values. The constructor is called on the raw type, so the
   * compiler does not check that Phase.RESOURCE agrees with the field's Phase.Resource type
   * argument; in every handler here the two are kept in step by hand.
   */
  private static final ControllerHandler<Phase.Resource> addFolderDialogHandler = new ControllerHandler("Outlook.addFolderDialog",
                                                                                                        Phase.RESOURCE,
                                                                                                        TYPE,
                                                                                                        Tools.safeGetMethod(TYPE,
                                                                                                                      "addFolderDialog",
                                                                                                                      new Class[] { }),
                                                                                                        Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the resource dispatch for addFolderDialog through the createResourceDispatch overload
   * that takes only the handler, since there are no phase values to pass. Nothing is validated or
   * stored here; the caller receives the dispatch and uses it as it needs. Giving the action a
   * parameter later means adding it to this signature as well as to the handler's Class array and
   * ControlParameter list.
   */
  public static Phase.Resource.Dispatch addFolderDialog() {
    return Request.createResourceDispatch(addFolderDialogHandler);
  }

  /**
   * Handler for saveAttachment in the resource phase. Its Class array has ten entries, nine
   * Strings and then a RequestContext, and the ControlParameter list lines up with it index by
   * index: groupId at 0 through attachmentIds at 8, with the contextual parameter named context at
   * 9. Every phase parameter is single-valued, so attachmentIds arrives as one String whatever it
   * holds. Reordering either list without the other makes the reflected method and the bound
   * values disagree.
   */
  private static final ControllerHandler<Phase.Resource> saveAttachmentHandler = new ControllerHandler("Outlook.saveAttachment",
                                                                                                       Phase.RESOURCE,
                                                                                                       TYPE,
                                                                                                       Tools.safeGetMethod(TYPE,
                                                                                                                     "saveAttachment",
                                                                                                                     new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, RequestContext.class }),
                                                                                                       Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                                  String.class,
                                                                                                                                                                  String.class,
                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                  null), new PhaseParameter("path",
                                                                                                                                                                                            String.class,
                                                                                                                                                                                            String.class,
                                                                                                                                                                                            Cardinality.SINGLE,
                                                                                                                                                                                            null), new PhaseParameter("comment",
                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                      Cardinality.SINGLE,
                                                                                                                                                                                                                      null), new PhaseParameter("ewsUrl",
                                                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                                                Cardinality.SINGLE,
                                                                                                                                                                                                                                                null), new PhaseParameter("userEmail",
                                                                                                                                                                                                                                                                          String.class,
                                                                                                                                                                                                                                                                          String.class,
                                                                                                                                                                                                                                                                          Cardinality.SINGLE,
                                                                                                                                                                                                                                                                          null), new PhaseParameter("userName",
                                                                                                                                                                                                                                                                                                    String.class,
                                                                                                                                                                                                                                                                                                    String.class,
                                                                                                                                                                                                                                                                                                    Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                    null), new PhaseParameter("messageId",
                                                                                                                                                                                                                                                                                                                              String.class,
                                                                                                                                                                                                                                                                                                                              String.class,
                                                                                                                                                                                                                                                                                                                              Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                              null), new PhaseParameter("attachmentToken",
                                                                                                                                                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                                                                                                                                                        Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                        null), new PhaseParameter("attachmentIds",
                                                                                                                                                                                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                                                  null), new ContextualParameter("context",
                                                                                                                                                                                                                                                                                                                                                                                                                 RequestContext.class) }));

  /**
   * Builds the saveAttachment dispatch from the nine phase values only. The RequestContext that
   * the controller method also takes has no argument here, because it is declared as a contextual
   * parameter rather than one the caller supplies. For example, saveAttachment("g1", "/Documents",
   * ...) puts "g1" at index 0 for groupId and "/Documents" at index 1 for path. A null in any
   * position is packed as null; no argument is checked here.
   */
  public static Phase.Resource.Dispatch saveAttachment(String groupId,
                                                        String path,
                                                        String comment,
                                                        String ewsUrl,
                                                        String userEmail,
                                                        String userName,
                                                        String messageId,
                                                        String attachmentToken,
                                                        String attachmentIds) {
    // The array follows the handler's list exactly, with the nine entries at indexes 0 to 8 ending
    // in attachmentIds. Here userEmail comes before userName, while convertToStatus and postStatus
    // take userName first; since all of them are Strings, swapping two of them still compiles and
    // silently binds each value to the other parameter.
    return Request.createResourceDispatch(saveAttachmentHandler, new Object[] {groupId, path, comment, ewsUrl, userEmail, userName, messageId, attachmentToken, attachmentIds});
  }

  /**
   * Handler for logout, with no parameters of either kind: the Class array and the
   * ControlParameter list are both empty, so safeGetMethod must find a logout on Outlook that
   * takes nothing. Anything logout depends on therefore comes from the controller itself rather
   * than from values named in this handler.
   */
  private static final ControllerHandler<Phase.Resource> logoutHandler = new ControllerHandler("Outlook.logout",
                                                                                                Phase.RESOURCE,
                                                                                                TYPE,
                                                                                                Tools.safeGetMethod(TYPE,
                                                                                                              "logout",
                                                                                                              new Class[] { }),
                                                                                                Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the logout dispatch from the handler alone. This method only chooses the handler,
   * whose handle id is Outlook.logout; renaming this Java method would change neither the handle
   * id nor the reflected method, which are both fixed in the handler above.
   */
  public static Phase.Resource.Dispatch logout() {
    return Request.createResourceDispatch(logoutHandler);
  }

  /**
   * Handler whose only parameter is contextual, and the only handler here that asks for an
   * HttpContext rather than a RequestContext. The Class array holds HttpContext alone, matching
   * the single ContextualParameter named httpContext; changing the controller method to take a
   * RequestContext would need both entries changed together. With no PhaseParameter declared, the
   * action has no caller-supplied arguments.
   */
  private static final ControllerHandler<Phase.Resource> searchFormHandler = new ControllerHandler("Outlook.searchForm",
                                                                                                    Phase.RESOURCE,
                                                                                                    TYPE,
                                                                                                    Tools.safeGetMethod(TYPE,
                                                                                                                  "searchForm",
                                                                                                                  new Class[] { HttpContext.class }),
                                                                                                    Arrays.asList(new ControlParameter[] { new ContextualParameter("httpContext",
                                                                                                                                                                   HttpContext.class) }));

  /**
   * Takes no arguments even though the controller method has one, because that one is the
   * contextual HttpContext; the dispatch is built from the handler alone, exactly as for the
   * actions that have no parameters at all. Should the controller method gain a phase parameter,
   * this signature and the createResourceDispatch call both have to change with the handler.
   */
  public static Phase.Resource.Dispatch searchForm() {
    return Request.createResourceDispatch(searchFormHandler);
  }

  /**
   * Handler with the longest signature in this class: twelve Class entries, eleven Strings and
   * then a RequestContext. The eleven phase parameters are groupId, messageId, title, subject,
   * body, created, modified, userName, userEmail, fromName and fromEmail, at indexes 0 to 10, and
   * context sits at 11. created and modified are declared as String like the rest, so at this
   * level they are plain text with no date type involved.
   */
  private static final ControllerHandler<Phase.Resource> convertToStatusHandler = new ControllerHandler("Outlook.convertToStatus",
                                                                                                         Phase.RESOURCE,
                                                                                                         TYPE,
                                                                                                         Tools.safeGetMethod(TYPE,
                                                                                                                       "convertToStatus",
                                                                                                                       new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, RequestContext.class }),
                                                                                                         Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                                    String.class,
                                                                                                                                                                    String.class,
                                                                                                                                                                    Cardinality.SINGLE,
                                                                                                                                                                    null), new PhaseParameter("messageId",
                                                                                                                                                                                              String.class,
                                                                                                                                                                                              String.class,
                                                                                                                                                                                              Cardinality.SINGLE,
                                                                                                                                                                                              null), new PhaseParameter("title",
                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                        Cardinality.SINGLE,
                                                                                                                                                                                                                        null), new PhaseParameter("subject",
                                                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                                                                                                  null), new PhaseParameter("body",
                                                                                                                                                                                                                                                                            String.class,
                                                                                                                                                                                                                                                                            String.class,
                                                                                                                                                                                                                                                                            Cardinality.SINGLE,
                                                                                                                                                                                                                                                                            null), new PhaseParameter("created",
                                                                                                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                                                                                                      Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                      null), new PhaseParameter("modified",
                                                                                                                                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                                                                                                                                Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                null), new PhaseParameter("userName",
                                                                                                                                                                                                                                                                                                                                                          String.class,
                                                                                                                                                                                                                                                                                                                                                          String.class,
                                                                                                                                                                                                                                                                                                                                                          Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                          null), new PhaseParameter("userEmail",
                                                                                                                                                                                                                                                                                                                                                                                    String.class,
                                                                                                                                                                                                                                                                                                                                                                                    String.class,
                                                                                                                                                                                                                                                                                                                                                                                    Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                                                    null), new PhaseParameter("fromName",
                                                                                                                                                                                                                                                                                                                                                                                                              String.class,
                                                                                                                                                                                                                                                                                                                                                                                                              String.class,
                                                                                                                                                                                                                                                                                                                                                                                                              Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                                                                              null), new PhaseParameter("fromEmail",
                                                                                                                                                                                                                                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                                                                                                                                                                                                                                        String.class,
                                                                                                                                                                                                                                                                                                                                                                                                                                        Cardinality.SINGLE,
                                                                                                                                                                                                                                                                                                                                                                                                                                        null), new ContextualParameter("context",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                       RequestContext.class) }));

  /**
   * Builds the convertToStatus dispatch from eleven Strings. Both a user pair and a sender pair
   * are present, userName with userEmail and fromName with fromEmail, all of the same type, so
   * argument position alone tells them apart; a caller that passes the sender where the user
   * belongs gets no compile error and the values bind to the wrong parameters.
   */
  public static Phase.Resource.Dispatch convertToStatus(String groupId,
                                                         String messageId,
                                                         String title,
                                                         String subject,
                                                         String body,
                                                         String created,
                                                         String modified,
                                                         String userName,
                                                         String userEmail,
                                                         String fromName,
                                                         String fromEmail) {
    // Eleven values packed in handler order. A trace: convertToStatus("g1", "m1", "T", "S", "B",
    // "c", "d", "un", "ue", "fn", "fe") yields groupId g1, messageId m1, title T and so on up to
    // fromEmail fe at index 10; the RequestContext at index 11 of the Class array has no slot in
    // this array because it is contextual.
    return Request.createResourceDispatch(convertToStatusHandler, new Object[] {groupId, messageId, title, subject, body, created, modified, userName, userEmail, fromName, fromEmail});
  }

  /**
   * Handler for convertToStatusForm, a separate action from convertToStatus with its own handle
   * id, its own reflected method and no parameters. None of convertToStatus's eleven Strings or
   * its context is declared here, so a change to one handler's lists never needs a matching change
   * in the other.
   */
  private static final ControllerHandler<Phase.Resource> convertToStatusFormHandler = new ControllerHandler("Outlook.convertToStatusForm",
                                                                                                            Phase.RESOURCE,
                                                                                                            TYPE,
                                                                                                            Tools.safeGetMethod(TYPE,
                                                                                                                          "convertToStatusForm",
                                                                                                                          new Class[] { }),
                                                                                                            Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the convertToStatusForm dispatch from the handler alone, with no value from the
   * caller. Adding a parameter later means changing this signature, the Class array and the
   * ControlParameter list together, or the reflected method and the bound values stop agreeing.
   */
  public static Phase.Resource.Dispatch convertToStatusForm() {
    return Request.createResourceDispatch(convertToStatusFormHandler);
  }

  /**
   * One of the two view-phase handlers here, the other being index; all other handlers use the
   * resource phase. It takes a single phase parameter, message, matching the one-element Class
   * array. Because the field is typed Phase.View, its dispatch method calls createViewDispatch
   * rather than createResourceDispatch and returns a Phase.View.Dispatch.
   */
  private static final ControllerHandler<Phase.View> errorHandler = new ControllerHandler("Outlook.error",
                                                                                          Phase.VIEW,
                                                                                          TYPE,
                                                                                          Tools.safeGetMethod(TYPE,
                                                                                                        "error",
                                                                                                        new Class[] { String.class }),
                                                                                          Arrays.asList(new ControlParameter[] { new PhaseParameter("message",
                                                                                                                                                    String.class,
                                                                                                                                                    String.class,
                                                                                                                                                    Cardinality.SINGLE,
                                                                                                                                                    null) }));

  /**
   * Returns a view dispatch carrying the message. The single value is passed on its own rather
   * than inside an Object array, the same form used for the other one-parameter actions. A null
   * message is handed over unchanged, with no check here.
   */
  public static Phase.View.Dispatch error(String message) {
    return Request.createViewDispatch(errorHandler, message);
  }

  /**
   * Handler for exploreFiles with two single-valued String parameters, sourceId then path, and no
   * contextual parameter. search and searchFiles have the same two-String Class array but
   * different handle ids and method names, so these actions are told apart by name, not by
   * signature.
   */
  private static final ControllerHandler<Phase.Resource> exploreFilesHandler = new ControllerHandler("Outlook.exploreFiles",
                                                                                                      Phase.RESOURCE,
                                                                                                      TYPE,
                                                                                                      Tools.safeGetMethod(TYPE,
                                                                                                                    "exploreFiles",
                                                                                                                    new Class[] { String.class, String.class }),
                                                                                                      Arrays.asList(new ControlParameter[] { new PhaseParameter("sourceId",
                                                                                                                                                                String.class,
                                                                                                                                                                String.class,
                                                                                                                                                                Cardinality.SINGLE,
                                                                                                                                                                null), new PhaseParameter("path",
                                                                                                                                                                                          String.class,
                                                                                                                                                                                          String.class,
                                                                                                                                                                                          Cardinality.SINGLE,
                                                                                                                                                                                          null) }));

  /**
   * Builds the exploreFiles dispatch; because the controller method takes no RequestContext, both
   * of its arguments are phase values from the caller. For exploreFiles("s1", "/"), sourceId
   * becomes "s1" and path becomes "/".
   */
  public static Phase.Resource.Dispatch exploreFiles(String sourceId,
                                                      String path) {
    // Order matters: index 0 is sourceId and index 1 is path, the same order as the PhaseParameter
    // list, and swapping them would still compile because both are Strings. A null path is packed
    // as null; nothing here substitutes a default.
    return Request.createResourceDispatch(exploreFilesHandler, new Object[] {sourceId, path});
  }

  /**
   * Handler for fileLink taking one phase parameter, nodePath, and the contextual RequestContext
   * named context. The Class array lists String then RequestContext in the same order as the
   * parameter list, which puts the contextual entry last, as in every handler of this class that
   * has one.
   */
  private static final ControllerHandler<Phase.Resource> fileLinkHandler = new ControllerHandler("Outlook.fileLink",
                                                                                                 Phase.RESOURCE,
                                                                                                 TYPE,
                                                                                                 Tools.safeGetMethod(TYPE,
                                                                                                               "fileLink",
                                                                                                               new Class[] { String.class, RequestContext.class }),
                                                                                                 Arrays.asList(new ControlParameter[] { new PhaseParameter("nodePath",
                                                                                                                                                           String.class,
                                                                                                                                                           String.class,
                                                                                                                                                           Cardinality.SINGLE,
                                                                                                                                                           null), new ContextualParameter("context",
                                                                                                                                                                                          RequestContext.class) }));

  /**
   * Returns the fileLink dispatch with nodePath passed as a single value rather than wrapped in an
   * Object array, the form each one-value action in this class uses. The RequestContext is left
   * out because it is contextual, not a caller argument, so fileLink("/a/b") fills nodePath with
   * "/a/b" and nothing else.
   */
  public static Phase.Resource.Dispatch fileLink(String nodePath) {
    return Request.createResourceDispatch(fileLinkHandler, nodePath);
  }

  /**
   * Handler for saveAttachmentForm, distinct from saveAttachment: empty Class array, empty
   * parameter list. None of saveAttachment's nine values or its RequestContext reach this action
   * through the dispatch, so the two handlers can change independently as long as each keeps its
   * own lists in step.
   */
  private static final ControllerHandler<Phase.Resource> saveAttachmentFormHandler = new ControllerHandler("Outlook.saveAttachmentForm",
                                                                                                            Phase.RESOURCE,
                                                                                                            TYPE,
                                                                                                            Tools.safeGetMethod(TYPE,
                                                                                                                          "saveAttachmentForm",
                                                                                                                          new Class[] { }),
                                                                                                            Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the saveAttachmentForm dispatch built from the handler alone, since there is nothing
   * to pack; like the other parameterless dispatch methods, it takes no arguments.
   */
  public static Phase.Resource.Dispatch saveAttachmentForm() {
    return Request.createResourceDispatch(saveAttachmentFormHandler);
  }

  /**
   * Handler for search with sourceId and text, both single-valued Strings and nothing contextual.
   * searchFilesHandler further down has the same two parameters in the same order; only the handle
   * id and the method name passed to safeGetMethod differ, so copying one handler into the other
   * must change both strings.
   */
  private static final ControllerHandler<Phase.Resource> searchHandler = new ControllerHandler("Outlook.search",
                                                                                               Phase.RESOURCE,
                                                                                               TYPE,
                                                                                               Tools.safeGetMethod(TYPE,
                                                                                                             "search",
                                                                                                             new Class[] { String.class, String.class }),
                                                                                               Arrays.asList(new ControlParameter[] { new PhaseParameter("sourceId",
                                                                                                                                                         String.class,
                                                                                                                                                         String.class,
                                                                                                                                                         Cardinality.SINGLE,
                                                                                                                                                         null), new PhaseParameter("text",
                                                                                                                                                                                   String.class,
                                                                                                                                                                                   String.class,
                                                                                                                                                                                   Cardinality.SINGLE,
                                                                                                                                                                                   null) }));

  /**
   * Builds the search dispatch from two caller values, with no contextual value involved:
   * search("s1", "plan") binds sourceId to "s1" and text to "plan". Because searchFiles has the
   * identical signature, calling one where the other was meant compiles and targets the other
   * action.
   */
  public static Phase.Resource.Dispatch search(String sourceId,
                                                String text) {
    // Packs sourceId at index 0 and text at index 1, the order of the PhaseParameter list. An
    // empty or null text is packed as it is; nothing here rejects it.
    return Request.createResourceDispatch(searchHandler, new Object[] {sourceId, text});
  }

  /**
   * Handler for addAttachmentForm in the resource phase. Both the Class array and the
   * ControlParameter list are empty, so safeGetMethod is asked for the addAttachmentForm on
   * Outlook that takes no parameters, and the dispatch carries no values into the call.
   */
  private static final ControllerHandler<Phase.Resource> addAttachmentFormHandler = new ControllerHandler("Outlook.addAttachmentForm",
                                                                                                           Phase.RESOURCE,
                                                                                                           TYPE,
                                                                                                           Tools.safeGetMethod(TYPE,
                                                                                                                         "addAttachmentForm",
                                                                                                                         new Class[] { }),
                                                                                                           Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the addAttachmentForm dispatch through the handler-only overload, because the action
   * takes nothing from the caller or from the request context.
   */
  public static Phase.Resource.Dispatch addAttachmentForm() {
    return Request.createResourceDispatch(addAttachmentFormHandler);
  }

  /**
   * Handler for postStatusForm with no parameters, unlike postStatus further down, which declares
   * four Strings and a RequestContext; the two are separate actions with separate handle ids and
   * reflected methods.
   */
  private static final ControllerHandler<Phase.Resource> postStatusFormHandler = new ControllerHandler("Outlook.postStatusForm",
                                                                                                       Phase.RESOURCE,
                                                                                                       TYPE,
                                                                                                       Tools.safeGetMethod(TYPE,
                                                                                                                     "postStatusForm",
                                                                                                                     new Class[] { }),
                                                                                                       Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the postStatusForm dispatch without arguments, built from the handler alone.
   */
  public static Phase.Resource.Dispatch postStatusForm() {
    return Request.createResourceDispatch(postStatusFormHandler);
  }

  /**
   * Handler for startDiscussionForm in the resource phase, with no parameters in either the Class
   * array or the ControlParameter list, so its reflected method must be the no-argument overload.
   */
  private static final ControllerHandler<Phase.Resource> startDiscussionFormHandler = new ControllerHandler("Outlook.startDiscussionForm",
                                                                                                             Phase.RESOURCE,
                                                                                                             TYPE,
                                                                                                             Tools.safeGetMethod(TYPE,
                                                                                                                           "startDiscussionForm",
                                                                                                                           new Class[] { }),
                                                                                                             Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the startDiscussionForm dispatch from the handler alone; unlike startDiscussion below,
   * it needs no values from the caller.
   */
  public static Phase.Resource.Dispatch startDiscussionForm() {
    return Request.createResourceDispatch(startDiscussionFormHandler);
  }

  /**
   * startDiscussion takes groupId, name and text, three Strings with no contextual parameter. It
   * posts the form of startDiscussionForm.
   */
  private static final ControllerHandler<Phase.Resource> startDiscussionHandler = new ControllerHandler("Outlook.startDiscussion",
                                                                                                        Phase.RESOURCE,
                                                                                                        TYPE,
                                                                                                        Tools.safeGetMethod(TYPE,
                                                                                                                      "startDiscussion",
                                                                                                                      new Class[] { String.class, String.class, String.class }),
                                                                                                        Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                                  String.class,
                                                                                                                                                                  String.class,
                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                  null), new PhaseParameter("name",
                                                                                                                                                                                            String.class,
                                                                                                                                                                                            String.class,
                                                                                                                                                                                            Cardinality.SINGLE,
                                                                                                                                                                                            null), new PhaseParameter("text",
                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                      String.class,
                                                                                                                                                                                                                      Cardinality.SINGLE,
                                                                                                                                                                                                                      null) }));

  /**
   * Builds the startDiscussion dispatch from three caller values and nothing contextual, so every
   * argument the controller method gets comes from here. For startDiscussion("g1", "Topic",
   * "Hello"), groupId is "g1", name is "Topic" and text is "Hello".
   */
  public static Phase.Resource.Dispatch startDiscussion(String groupId,
                                                         String name,
                                                         String text) {
    // The array order must match the PhaseParameter list: groupId, name, text.
    return Request.createResourceDispatch(startDiscussionHandler, new Object[] {groupId, name, text});
  }

  /**
   * Handler for folders, taking groupId then path as single-valued Strings with no contextual
   * parameter. addFolderHandler below starts with the same two parameters in the same order and
   * adds name as a third.
   */
  private static final ControllerHandler<Phase.Resource> foldersHandler = new ControllerHandler("Outlook.folders",
                                                                                                 Phase.RESOURCE,
                                                                                                 TYPE,
                                                                                                 Tools.safeGetMethod(TYPE,
                                                                                                               "folders",
                                                                                                               new Class[] { String.class, String.class }),
                                                                                                 Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                           String.class,
                                                                                                                                                           String.class,
                                                                                                                                                           Cardinality.SINGLE,
                                                                                                                                                           null), new PhaseParameter("path",
                                                                                                                                                                                     String.class,
                                                                                                                                                                                     String.class,
                                                                                                                                                                                     Cardinality.SINGLE,
                                                                                                                                                                                     null) }));

  /**
   * Builds the folders dispatch; folders("g1", "/Shared") binds groupId to "g1" and path to
   * "/Shared". A null groupId or path is passed through unchanged.
   */
  public static Phase.Resource.Dispatch folders(String groupId,
                                                 String path) {
    // Packs groupId at index 0 and path at index 1, as the handler lists them.
    return Request.createResourceDispatch(foldersHandler, new Object[] {groupId, path});
  }

  /**
   * Handler for userInfoComposeForm with no parameters, unlike the userInfoDetails,
   * userInfoRecipients and userInfoConnections handlers, each of which takes one String and a
   * RequestContext.
   */
  private static final ControllerHandler<Phase.Resource> userInfoComposeFormHandler = new ControllerHandler("Outlook.userInfoComposeForm",
                                                                                                            Phase.RESOURCE,
                                                                                                            TYPE,
                                                                                                            Tools.safeGetMethod(TYPE,
                                                                                                                          "userInfoComposeForm",
                                                                                                                          new Class[] { }),
                                                                                                            Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the userInfoComposeForm dispatch from the handler alone.
   */
  public static Phase.Resource.Dispatch userInfoComposeForm() {
    return Request.createResourceDispatch(userInfoComposeFormHandler);
  }

  /**
   * The second view-phase handler, for index. It takes the phase parameter command and a
   * RequestContext, but its contextual parameter is named resourceContext while the other
   * RequestContext parameters here are named context; the Class array still lists RequestContext
   * at index 1, after String.
   */
  private static final ControllerHandler<Phase.View> indexHandler = new ControllerHandler("Outlook.index",
                                                                                           Phase.VIEW,
                                                                                           TYPE,
                                                                                           Tools.safeGetMethod(TYPE,
                                                                                                         "index",
                                                                                                         new Class[] { String.class, RequestContext.class }),
                                                                                           Arrays.asList(new ControlParameter[] { new PhaseParameter("command",
                                                                                                                                                     String.class,
                                                                                                                                                     String.class,
                                                                                                                                                     Cardinality.SINGLE,
                                                                                                                                                     null), new ContextualParameter("resourceContext",
                                                                                                                                                                                    RequestContext.class) }));

  /**
   * Returns a view dispatch for index carrying only command, passed as a single value; the
   * RequestContext is not a caller argument. A null command is passed through unchanged.
   */
  public static Phase.View.Dispatch index(String command) {
    return Request.createViewDispatch(indexHandler, command);
  }

  /**
   * Handler for userInfoDetails: one String named user, then the contextual RequestContext. Its
   * shape matches userInfoRecipients and userInfoConnections; only the handle id, the method name
   * and the phase parameter's name differ, so each of the three must keep its own strings when
   * copied.
   */
  private static final ControllerHandler<Phase.Resource> userInfoDetailsHandler = new ControllerHandler("Outlook.userInfoDetails",
                                                                                                        Phase.RESOURCE,
                                                                                                        TYPE,
                                                                                                        Tools.safeGetMethod(TYPE,
                                                                                                                      "userInfoDetails",
                                                                                                                      new Class[] { String.class, RequestContext.class }),
                                                                                                        Arrays.asList(new ControlParameter[] { new PhaseParameter("user",
                                                                                                                                                                  String.class,
                                                                                                                                                                  String.class,
                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                  null), new ContextualParameter("context",
                                                                                                                                                                                                 RequestContext.class) }));

  /**
   * Returns the userInfoDetails dispatch with user passed on its own, not in an array;
   * userInfoDetails("u1") fills user with "u1" and leaves the context to the request.
   */
  public static Phase.Resource.Dispatch userInfoDetails(String user) {
    return Request.createResourceDispatch(userInfoDetailsHandler, user);
  }

  /**
   * Handler for userInfoRecipients. Its phase parameter emails is single-valued like every other
   * here, so it reaches the controller as one String, and any number of addresses has to fit in
   * that one value. The RequestContext follows it as the contextual parameter.
   */
  private static final ControllerHandler<Phase.Resource> userInfoRecipientsHandler = new ControllerHandler("Outlook.userInfoRecipients",
                                                                                                           Phase.RESOURCE,
                                                                                                           TYPE,
                                                                                                           Tools.safeGetMethod(TYPE,
                                                                                                                         "userInfoRecipients",
                                                                                                                         new Class[] { String.class, RequestContext.class }),
                                                                                                           Arrays.asList(new ControlParameter[] { new PhaseParameter("emails",
                                                                                                                                                                     String.class,
                                                                                                                                                                     String.class,
                                                                                                                                                                     Cardinality.SINGLE,
                                                                                                                                                                     null), new ContextualParameter("context",
                                                                                                                                                                                                    RequestContext.class) }));

  /**
   * Returns the userInfoRecipients dispatch with emails passed as one value; the contextual
   * RequestContext has no argument here.
   */
  public static Phase.Resource.Dispatch userInfoRecipients(String emails) {
    return Request.createResourceDispatch(userInfoRecipientsHandler, emails);
  }

  /**
   * Handler for homeForm in the resource phase, with no parameters of either kind.
   */
  private static final ControllerHandler<Phase.Resource> homeFormHandler = new ControllerHandler("Outlook.homeForm",
                                                                                                 Phase.RESOURCE,
                                                                                                 TYPE,
                                                                                                 Tools.safeGetMethod(TYPE,
                                                                                                               "homeForm",
                                                                                                               new Class[] { }),
                                                                                                 Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the homeForm dispatch from the handler alone.
   */
  public static Phase.Resource.Dispatch homeForm() {
    return Request.createResourceDispatch(homeFormHandler);
  }

  /**
   * Handler for userSpaces; neither a phase value nor a contextual value is declared, so the
   * reflected method is the no-argument userSpaces.
   */
  private static final ControllerHandler<Phase.Resource> userSpacesHandler = new ControllerHandler("Outlook.userSpaces",
                                                                                                   Phase.RESOURCE,
                                                                                                   TYPE,
                                                                                                   Tools.safeGetMethod(TYPE,
                                                                                                                 "userSpaces",
                                                                                                                 new Class[] { }),
                                                                                                   Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the userSpaces dispatch with nothing packed.
   */
  public static Phase.Resource.Dispatch userSpaces() {
    return Request.createResourceDispatch(userSpacesHandler);
  }

  /**
   * Handler for userInfoReadForm with no parameters, the same shape as userInfoComposeFormHandler.
   */
  private static final ControllerHandler<Phase.Resource> userInfoReadFormHandler = new ControllerHandler("Outlook.userInfoReadForm",
                                                                                                          Phase.RESOURCE,
                                                                                                          TYPE,
                                                                                                          Tools.safeGetMethod(TYPE,
                                                                                                                        "userInfoReadForm",
                                                                                                                        new Class[] { }),
                                                                                                          Arrays.asList(new ControlParameter[] { }));

  /**
   * Returns the userInfoReadForm dispatch from the handler alone.
   */
  public static Phase.Resource.Dispatch userInfoReadForm() {
    return Request.createResourceDispatch(userInfoReadFormHandler);
  }

  /**
   * Handler whose single parameter is the contextual RequestContext named context. With
   * searchFormHandler, it is one of the two handlers where the controller method takes an argument
   * yet the dispatch method takes none.
   */
  private static final ControllerHandler<Phase.Resource> remembermeHandler = new ControllerHandler("Outlook.rememberme",
                                                                                                    Phase.RESOURCE,
                                                                                                    TYPE,
                                                                                                    Tools.safeGetMethod(TYPE,
                                                                                                                  "rememberme",
                                                                                                                  new Class[] { RequestContext.class }),
                                                                                                    Arrays.asList(new ControlParameter[] { new ContextualParameter("context",
                                                                                                                                                                   RequestContext.class) }));

  /**
   * Takes no arguments because the only controller parameter, the RequestContext, is contextual;
   * the dispatch is built from the handler alone.
   */
  public static Phase.Resource.Dispatch rememberme() {
    return Request.createResourceDispatch(remembermeHandler);
  }

  /**
   * Handler for searchFiles with sourceId then text, both single-valued Strings and no contextual
   * parameter, the same layout as searchHandler.
   */
  private static final ControllerHandler<Phase.Resource> searchFilesHandler = new ControllerHandler("Outlook.searchFiles",
                                                                                                    Phase.RESOURCE,
                                                                                                    TYPE,
                                                                                                    Tools.safeGetMethod(TYPE,
                                                                                                                  "searchFiles",
                                                                                                                  new Class[] { String.class, String.class }),
                                                                                                    Arrays.asList(new ControlParameter[] { new PhaseParameter("sourceId",
                                                                                                                                                              String.class,
                                                                                                                                                              String.class,
                                                                                                                                                              Cardinality.SINGLE,
                                                                                                                                                              null), new PhaseParameter("text",
                                                                                                                                                                                        String.class,
                                                                                                                                                                                        String.class,
                                                                                                                                                                                        Cardinality.SINGLE,
                                                                                                                                                                                        null) }));

  /**
   * Builds the searchFiles dispatch; searchFiles("s1", "plan") binds sourceId to "s1" and text to
   * "plan".
   */
  public static Phase.Resource.Dispatch searchFiles(String sourceId,
                                                     String text) {
    // Packs the two values in handler order, sourceId first.
    return Request.createResourceDispatch(searchFilesHandler, new Object[] {sourceId, text});
  }

  /**
   * Handler for postStatus: four String phase parameters, groupId, message, userName and
   * userEmail, then the contextual RequestContext, giving a five-entry Class array whose last
   * entry is RequestContext.
   */
  private static final ControllerHandler<Phase.Resource> postStatusHandler = new ControllerHandler("Outlook.postStatus",
                                                                                                    Phase.RESOURCE,
                                                                                                    TYPE,
                                                                                                    Tools.safeGetMethod(TYPE,
                                                                                                                  "postStatus",
                                                                                                                  new Class[] { String.class, String.class, String.class, String.class, RequestContext.class }),
                                                                                                    Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                              String.class,
                                                                                                                                                              String.class,
                                                                                                                                                              Cardinality.SINGLE,
                                                                                                                                                              null), new PhaseParameter("message",
                                                                                                                                                                                        String.class,
                                                                                                                                                                                        String.class,
                                                                                                                                                                                        Cardinality.SINGLE,
                                                                                                                                                                                        null), new PhaseParameter("userName",
                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                  String.class,
                                                                                                                                                                                                                  Cardinality.SINGLE,
                                                                                                                                                                                                                  null), new PhaseParameter("userEmail",
                                                                                                                                                                                                                                            String.class,
                                                                                                                                                                                                                                            String.class,
                                                                                                                                                                                                                                            Cardinality.SINGLE,
                                                                                                                                                                                                                                            null), new ContextualParameter("context",
                                                                                                                                                                                                                                                                           RequestContext.class) }));

  /**
   * Builds the postStatus dispatch from four values; the fifth controller argument, the
   * RequestContext, has no parameter here.
   */
  public static Phase.Resource.Dispatch postStatus(String groupId,
                                                    String message,
                                                    String userName,
                                                    String userEmail) {
    // For postStatus("g1", "Hi", "un", "ue"), message is "Hi", userName "un" and userEmail "ue";
    // userName comes before userEmail here, the reverse of saveAttachment and getMessage.
    return Request.createResourceDispatch(postStatusHandler, new Object[] {groupId, message, userName, userEmail});
  }

  /**
   * Handler for addFolder with groupId, path and name, three single-valued Strings and no
   * contextual parameter; the first two match foldersHandler in name and order.
   */
  private static final ControllerHandler<Phase.Resource> addFolderHandler = new ControllerHandler("Outlook.addFolder",
                                                                                                  Phase.RESOURCE,
                                                                                                  TYPE,
                                                                                                  Tools.safeGetMethod(TYPE,
                                                                                                                "addFolder",
                                                                                                                new Class[] { String.class, String.class, String.class }),
                                                                                                  Arrays.asList(new ControlParameter[] { new PhaseParameter("groupId",
                                                                                                                                                            String.class,
                                                                                                                                                            String.class,
                                                                                                                                                            Cardinality.SINGLE,
                                                                                                                                                            null), new PhaseParameter("path",
                                                                                                                                                                                      String.class,
                                                                                                                                                                                      String.class,
                                                                                                                                                                                      Cardinality.SINGLE,
                                                                                                                                                                                      null), new PhaseParameter("name",
                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                String.class,
                                                                                                                                                                                                                Cardinality.SINGLE,
                                                                                                                                                                                                                null) }));

  /**
   * Builds the addFolder dispatch; every argument the controller method receives comes from these
   * three values.
   */
  public static Phase.Resource.Dispatch addFolder(String groupId,
                                                   String path,
                                                   String name) {
    // For addFolder("g1", "/Shared", "Reports"), groupId is "g1", path "/Shared" and name
    // "Reports", packed at indexes 0, 1 and 2.
    return Request.createResourceDispatch(addFolderHandler, new Object[] {groupId, path, name});
  }

  /**
   * Handler for getMessage with five String phase parameters: ewsUrl, userEmail, userName,
   * messageId and messageToken. Unlike saveAttachment, which also takes ewsUrl, userEmail,
   * userName and messageId, it declares no RequestContext, so its Class array ends with a String.
   */
  private static final ControllerHandler<Phase.Resource> getMessageHandler = new ControllerHandler("Outlook.getMessage",
                                                                                                   Phase.RESOURCE,
                                                                                                   TYPE,
                                                                                                   Tools.safeGetMethod(TYPE,
                                                                                                                 "getMessage",
                                                                                                                 new Class[] { String.class, String.class, String.class, String.class, String.class }),
                                                                                                   Arrays.asList(new ControlParameter[] { new PhaseParameter("ewsUrl",
                                                                                                                                                             String.class,
                                                                                                                                                             String.class,
                                                                                                                                                             Cardinality.SINGLE,
                                                                                                                                                             null), new PhaseParameter("userEmail",
                                                                                                                                                                                       String.class,
                                                                                                                                                                                       String.class,
                                                                                                                                                                                       Cardinality.SINGLE,
                                                                                                                                                                                       null), new PhaseParameter("userName",
                                                                                                                                                                                                                 String.class,
                                                                                                                                                                                                                 String.class,
                                                                                                                                                                                                                 Cardinality.SINGLE,
                                                                                                                                                                                                                 null), new PhaseParameter("messageId",
                                                                                                                                                                                                                                           String.class,
                                                                                                                                                                                                                                           String.class,
                                                                                                                                                                                                                                           Cardinality.SINGLE,
                                                                                                                                                                                                                                           null), new PhaseParameter("messageToken",
                                                                                                                                                                                                                                                                     String.class,
                                                                                                                                                                                                                                                                     String.class,
                                                                                                                                                                                                                                                                     Cardinality.SINGLE,
                                                                                                                                                                                                                                                                     null) }));

  /**
   * Builds the getMessage dispatch from five values, all supplied by the caller since nothing is
   * contextual.
   */
  public static Phase.Resource.Dispatch getMessage(String ewsUrl,
                                                    String userEmail,
                                                    String userName,
                                                    String messageId,
                                                    String messageToken) {
    // Packs the values in handler order; index 1 is userEmail and index 2 is userName, so
    // getMessage(url, "ue", "un", id, token) binds them as intended, while a call with the two
    // swapped would still compile.
    return Request.createResourceDispatch(getMessageHandler, new Object[] {ewsUrl, userEmail, userName, messageId, messageToken});
  }

  /**
   * Handler for userInfoConnections: the single-valued String presentUsers, then the contextual
   * RequestContext named context. It is the last handler declared, directly above the descriptor.
   */
  private static final ControllerHandler<Phase.Resource> userInfoConnectionsHandler = new ControllerHandler("Outlook.userInfoConnections",
                                                                                                            Phase.RESOURCE,
                                                                                                            TYPE,
                                                                                                            Tools.safeGetMethod(TYPE,
                                                                                                                          "userInfoConnections",
                                                                                                                          new Class[] { String.class, RequestContext.class }),
                                                                                                            Arrays.asList(new ControlParameter[] { new PhaseParameter("presentUsers",
                                                                                                                                                                      String.class,
                                                                                                                                                                      String.class,
                                                                                                                                                                      Cardinality.SINGLE,
                                                                                                                                                                      null), new ContextualParameter("context",
                                                                                                                                                                                                     RequestContext.class) }));

  /**
   * Returns the userInfoConnections dispatch with presentUsers passed as one value; whatever set
   * of users it describes travels as a single String.
   */
  public static Phase.Resource.Dispatch userInfoConnections(String presentUsers) {
    return Request.createResourceDispatch(userInfoConnectionsHandler, presentUsers);
  }

  /**
   * This must stay the last field. It reads every handler, and static fields initialise in textual
   * order, so placing it earlier would put null entries in the list. It names all 29 handlers
   * declared above; a handler missing from this list is built but is not part of the descriptor.
   */
  public static final ControllerDescriptor DESCRIPTOR = new ControllerDescriptor(TYPE, java.util.Arrays.<ControllerHandler<?>>asList(addFolderDialogHandler, saveAttachmentHandler, logoutHandler, searchFormHandler, convertToStatusHandler, convertToStatusFormHandler, errorHandler, exploreFilesHandler, fileLinkHandler, saveAttachmentFormHandler, searchHandler, addAttachmentFormHandler, postStatusFormHandler, startDiscussionFormHandler, startDiscussionHandler, foldersHandler, userInfoComposeFormHandler, indexHandler, userInfoDetailsHandler, userInfoRecipientsHandler, homeFormHandler, userSpacesHandler, userInfoReadFormHandler, remembermeHandler, searchFilesHandler, postStatusHandler, addFolderHandler, getMessageHandler, userInfoConnectionsHandler));
}
