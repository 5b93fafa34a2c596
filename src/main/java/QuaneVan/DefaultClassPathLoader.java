/*
 * The loader that ClassPathLoader.create makes for a class path.
 */
package QuaneVan;

import java.net.URL;

class DefaultClassPathLoader extends ClassPathLoader {
   public DefaultClassPathLoader(URL[] urls, ClassLoader parent) {
      super(urls, parent);
   }
}
