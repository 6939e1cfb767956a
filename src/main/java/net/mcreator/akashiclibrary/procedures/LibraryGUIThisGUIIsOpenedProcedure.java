/*
 * Holds a static execute hook whose body is empty, so calling it has no effect.
 */
package net.mcreator.akashiclibrary.procedures;

public class LibraryGUIThisGUIIsOpenedProcedure {
	public static void execute() {
	}
}
