/*
 * Builds chat components from plain text: text without Hangul syllables stays one literal, while
 * text with them is split by LiteralTranslationRules into literal runs and translatable keys.
 */
package net.mcreator.akashiclibrary.text;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class LibraryText {
	private LibraryText() {}

	public static MutableComponent literal(String text) {
		if (!LiteralTranslationRules.hasKorean(text))
			return Component.literal(text);
		MutableComponent result = Component.empty();
		// Pieces arrive in text order, so appending them keeps the original reading order.
		for (LiteralTranslationRules.Piece piece : LiteralTranslationRules.resolve(text))
			if (piece.key() == null)
				result.append(Component.literal(piece.literal()));
			else
				result.append(Component.translatable(piece.key(), piece.arguments().toArray()));
		return result;
	}
}
