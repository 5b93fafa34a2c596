/*
 * Reaches the session of an operation: the context's "session" object, made when there is none.
 */
package QuaneVan;

final class SessionUtil {
   private SessionUtil() {
   }

   static synchronized Session getSession(ScriptRequest context) {
      Session session = (Session)context.getObject("session");
      if (session == null) {
         session = new Session();
         context.setObject("session", session);
      }
      return session;
   }

   static Object get(Session session, String name) {
      return session.get(name);
   }

   static void put(Session session, String name, Object value) {
      session.put(name, value);
   }
}
