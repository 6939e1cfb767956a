// Stand-in for the game's client movement input (KeyboardInput) and the player's step in the server tick: the held
// movement keys become the player's impulses, and he jumps, travels and moves by his motion.
package standin.host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

final class PlayerMotion {
    /**
     * The held keys as KeyboardInput reads them (none while a screen is open) go to the client player and, as his move
     * packets carry his movement, to the server player, whose living step (Player.aiStep, travel, move) then runs.
     */
    static void tick(ServerPlayer player, LocalPlayer local) {
        Options keys = Minecraft.getInstance().options;
        boolean free = Minecraft.getInstance().screen == null;
        Input input = local.input;
        input.f_108568_ = free && keys.keyUp.isDown();
        input.f_108569_ = free && keys.keyDown.isDown();
        input.f_108570_ = free && keys.keyLeft.isDown();
        input.f_108571_ = free && keys.keyRight.isDown();
        input.f_108572_ = free && keys.keyJump.isDown();
        input.f_108567_ = (input.f_108568_ ? 1.0F : 0.0F) - (input.f_108569_ ? 1.0F : 0.0F);
        input.f_108566_ = (input.f_108570_ ? 1.0F : 0.0F) - (input.f_108571_ ? 1.0F : 0.0F);
        for (LivingEntity moving : new LivingEntity[] { local, player }) {
            moving.zza = moving.f_20902_ = input.f_108567_;
            moving.xxa = moving.f_20900_ = input.f_108566_;
            moving.setJumping(input.f_108572_);
        }
        player.aiStep();
    }
}
