/*
 * Keeps one URLClassLoader per normalized class-path string in a static table. forPath builds a
 * file URL for the path, returns the cached loader or creates one whose parent is the calling
 * thread's context class loader, and adds the URL if it is not already present. create builds the
 * loader inside a privileged action.
 */
package QuaneVan;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Hashtable;

public class ClassPathLoader extends URLClassLoader {
	private static Hashtable loaders = new Hashtable ();

	public ClassPathLoader(URL[] urls, ClassLoader parent) {
		super (urls, parent);
	}

	public static ClassPathLoader forPath (String classPath) throws Exception{
		String key = StringUtil.normalize (StringUtil.trim (classPath));
		ClassPathLoader loader = null;
		// Lookup and insert happen under one lock, so concurrent callers with the same key always
		// get the same loader instance.
		synchronized (ClassPathLoader.loaders){
			URL URLs[] = new URL[]{new File (classPath).toURL ()};
			if (ClassPathLoader.loaders.containsKey (key)){
				loader = (ClassPathLoader)ClassPathLoader.loaders.get (key);
			} else {
				// The parent is fixed when the loader is first created; later callers from threads
				// with other context loaders still receive that first loader.
				ClassLoader parent = Thread.currentThread ().getContextClassLoader ();
				loader = ClassPathLoader.create (URLs, parent);
			  ClassPathLoader.loaders.put (key, loader);
			}
			// The URL comes from the raw path while the key is normalized, so paths that normalize
			// alike share a loader, and each distinct raw path adds its own URL.
			loader.addURL (URLs[0]);
		}
		return loader;
	}

	@Override
	public void addURL (URL url){
		// Duplicates are skipped by a linear scan of the current URLs, so repeated forPath calls
		// do not grow the list.
		if (! Arrays.asList (getURLs ()).contains (url))
			super.addURL (url);
	}

	public static ClassPathLoader create (final URL[] urls, final ClassLoader parent) {
		return AccessController.doPrivileged (
			new PrivilegedAction<ClassPathLoader> () {
				@Override
				public ClassPathLoader run () {
					return new DefaultClassPathLoader (urls, parent);
				}
			}
		);
	}

}
