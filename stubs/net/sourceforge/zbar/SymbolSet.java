/*
 * Stand-in for the ZBar Java library's SymbolSet, which no registry serves: the symbols that
 * ImageScanner found in its last image.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
}
