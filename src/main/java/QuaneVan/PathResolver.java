/*
 * Resolves a path element to a child resolver or indexed segment.
 */
package QuaneVan;

interface PathResolver {
    PathResolver getChild(String element) throws TemplateException;

    PathSegment getChildAt(String token, int i) throws TemplateException;
}
