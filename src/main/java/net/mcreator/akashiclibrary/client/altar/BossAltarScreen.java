/*
 * Shows the boss altar's container menu: a column of boss choices, a details panel for the
 * selected one, a summon button and a done button. Init places all widgets, and updateButtons
 * re-checks them each container tick against the menu's biome match and summoning status. The
 * screen's only state is the current selection, which updateButtons corrects whenever it no longer
 * fits the biome. Summoning sends the selected kind's ordinal as a menu button click. The nested
 * Registration class binds this screen to the altar menu type during client setup.
 */
package net.mcreator.akashiclibrary.client.altar;

import net.mcreator.akashiclibrary.boss.altar.BossAltarKind;
import net.mcreator.akashiclibrary.boss.altar.BossAltarMenu;
import net.mcreator.akashiclibrary.boss.altar.BossAltarRegistry;
import net.mcreator.akashiclibrary.boss.altar.BossAltarSummoning;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class BossAltarScreen extends AbstractContainerScreen<BossAltarMenu> {

    /**
     * Chosen kind, or null when no kind matches the biome; updateButtons keeps it valid, and
     * rendering switches to the no-boss message on null.
     */
    private BossAltarKind selected;
    /**
     * Indexed by BossAltarKind ordinal, so BossAltarKind must have at most six constants or init
     * overflows the array.
     */
    private final Button[] choices = new Button[6];
    private Button summon;

    /**
     * Translation key is built from the kind's id, so each id needs a matching
     * "altar.akashic_library.boss." entry in the language files.
     */
    private static Component bossName(BossAltarKind kind) {
        return Component.m_237115_("altar.akashic_library.boss." + kind.id);
    }

    /**
     * Panel size is fixed at 310 by 230; every offset in init and the background drawing assumes
     * these bounds.
     */
    public BossAltarScreen(BossAltarMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 310;
        this.f_97727_ = 230;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (BossAltarKind kind : BossAltarKind.values()) {
            // Initial Y comes from the ordinal (48 + ordinal * 23), but updateButtons moves
            // visible buttons straight afterwards, so this spacing is only a starting point.
            choices[kind.ordinal()] = m_142416_(Button.m_253074_(bossName(kind), b -> {
                selected = kind;
                updateButtons();
            }).m_252987_(f_97735_ + 10, f_97736_ + 48 + kind.ordinal() * 23, 108, 20).m_253136_());
        }
        summon = m_142416_(Button.m_253074_(Component.m_237115_("altar.akashic_library.ui.summon"), b -> {
            // The selected ordinal goes to the server as the button id, so the server side must
            // map ids back through the same BossAltarKind order.
            if (selected != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, selected.ordinal());
                // Turns the button off only until the next tick, when updateButtons sets it again
                // from the menu's status, which blocks repeated clicks in between.
                b.f_93623_ = false;
            }
        }).m_252987_(f_97735_ + 132, f_97736_ + 195, 168, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_97735_ + 10, f_97736_ + 195, 108, 22).m_253136_());
        // Runs once the summon button exists, so the first frame already shows the right selection
        // and visibility.
        updateButtons();
    }

    private void updateButtons() {
        // Returns early while summon is unset, that is, when the method runs before init has built
        // the widgets.
        if (summon == null) {
            return;
        }
        // Falls back to the first kind, in declaration order, that fits the biome; with no match
        // the selection stays null.
        if (selected == null || !f_97732_.matchesBiome(selected)) {
            selected = null;
            for (BossAltarKind kind : BossAltarKind.values()) {
                if (f_97732_.matchesBiome(kind)) {
                    selected = kind;
                    break;
                }
            }
        }
        // Packs visible buttons upward with no gaps: if only kinds 0 and 3 fit, they sit at y+48
        // and y+71.
        int row = 0;
        for (BossAltarKind kind : BossAltarKind.values()) {
            Button b = choices[kind.ordinal()];
            boolean fits = f_97732_.matchesBiome(kind);
            b.f_93624_ = fits;
            // The selected kind's button is disabled to mark it as current.
            b.f_93623_ = fits && kind != selected;
            if (fits) {
                b.m_253211_(f_97736_ + 48 + row++ * 23);
            }
            b.m_93666_(bossName(kind));
            // Tooltip is the boss entity type's name, a newline, then its biome text.
            b.m_257544_(Tooltip.m_257550_(kind.entity.get().m_20676_().m_6881_()
                    .m_130946_("\n").m_7220_(Component.m_237115_(kind.biomeKey()))));
        }
        summon.f_93624_ = selected != null;
        // Summoning is enabled only when the menu reports SUMMONED for the selection; other
        // results leave the button shown but disabled.
        summon.f_93623_ = selected != null
                && f_97732_.status(selected) == BossAltarSummoning.Result.SUMMONED;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Re-evaluating every tick lets the buttons follow changes in offering count or biome
        // while the screen is open.
        updateButtons();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        // Draws three nested fills for a one-pixel outer border, the body, and a darker header
        // band, then a detail panel and a divider line.
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF161B25);
        graphics.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFF263040);
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + 37, 0xFF171E2A);
        graphics.m_280509_(x + 126, y + 43, x + 304, y + 188, 0xFF171E2A);
        graphics.m_280509_(x + 10, y + 38, x + f_97726_ - 10, y + 39, 0xFF8EADAC);
        graphics.m_280614_(f_96547_, f_96539_, x + 11, y + 9, 0xE7D7AC, false);
        // Builds the biome translation key from the id, replacing slashes in the path: namespace
        // "minecraft", path "a/b" gives "biome.minecraft.a.b".
        Component biome = Component.m_237115_("biome." + f_97732_.biome.m_135827_() + "."
                + f_97732_.biome.m_135815_().replace('/', '.'));
        // Truncated to a single line that fits the header
        graphics.m_280056_(f_96547_, f_96547_.m_92854_(
                Component.m_237110_("altar.akashic_library.ui.current_biome", biome), 288).getString(),
                x + 11, y + 24, 0xA9BABD, false);
        if (selected == null) {
            wrap(graphics, Component.m_237115_("altar.akashic_library.ui.no_boss"), x + 134, y + 57, 158, 0xD5DEDF);
            wrap(graphics, Component.m_237115_("altar.akashic_library.ui.try_biome"), x + 134, y + 100, 158, 0xA9BABD);
            return;
        }
        graphics.m_280614_(f_96547_, bossName(selected), x + 134, y + 49, 0xF5E4B9, false);
        ItemStack offering = new ItemStack(selected.offering.get());
        graphics.m_280480_(offering, x + 134, y + 67);
        graphics.m_280614_(f_96547_, offering.m_41786_(), x + 155, y + 66, 0xD5DEDF, false);
        // The count turns green once the held count reaches the required count and is otherwise
        // shown in orange.
        graphics.m_280614_(f_96547_, Component.m_237110_("altar.akashic_library.ui.count",
                        f_97732_.count(selected), selected.count), x + 155, y + 78,
                f_97732_.count(selected) >= selected.count ? 0x8CD9AF : 0xEDAA8E, false);
        // Each wrap returns the Y below its last line, so the night note and the status follow the
        // biome text however many lines it takes.
        int end = wrap(graphics, Component.m_237110_("altar.akashic_library.ui.biomes",
                Component.m_237115_(selected.biomeKey())), x + 134, y + 96, 158, 0xA9BABD);
        end = wrap(graphics, Component.m_237115_(selected.night
                ? "altar.akashic_library.night" : "altar.akashic_library.anytime"), x + 134, end + 4, 158, 0xCBB7E0);
        wrap(graphics, f_97732_.statusText(selected), x + 134, end + 6, 158,
                summon.f_93623_ ? 0x8CD9AF : 0xEDAA8E);
        graphics.m_280653_(f_96547_, Component.m_237115_("altar.akashic_library.ui.auto_payment"),
                x + 155, y + 219, 0x9DAFB9);
    }

    private int wrap(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        for (var line : f_96547_.m_92923_(text, width)) {
            graphics.m_280649_(f_96547_, line, x, y, color, false);
            y += 10;
        }
        return y;
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the custom layout.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Darkened backdrop first, then the container and widgets, then hover tooltips on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // Deferred with enqueueWork so the screen registration runs as queued work rather than
            // directly inside the parallel setup event.
            event.enqueueWork(() -> MenuScreens.m_96206_(BossAltarRegistry.MENU.get(), BossAltarScreen::new));
        }
    }
}
