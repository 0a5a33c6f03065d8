// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

/**
 * The kind of literal a form field holds; the program only passes it along.
 */
public class LiteralType {
}
