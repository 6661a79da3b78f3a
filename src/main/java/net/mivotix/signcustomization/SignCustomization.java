/*
 * Registers a boolean game rule named dyeingCharactersRequiresSneaking, defaulting to true, and at
 * initialization hooks ClickSignHandler into Fabric's block-use callback so that each block use
 * reaches it.
 */
package net.mivotix.signcustomization;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.mivotix.signcustomization.events.ClickSignHandler;
import net.minecraft.class_1928;

public class SignCustomization implements ModInitializer {

    public static final String MOD_ID = "sign_customization";

    /**
     * ClickSignHandler reads this rule on every dye click and does not cache its value.
     */
    public static final class_1928.class_4313<class_1928.class_4310> DYEING_CHARACTERS_REQUIRES_SNEAKING = GameRuleRegistry.register(
            "dyeingCharactersRequiresSneaking", class_1928.class_5198.field_24094, GameRuleFactory.createBooleanRule(true)
    );

    @Override
    public void onInitialize() {
        UseBlockCallback.EVENT.register(new ClickSignHandler());
    }
}
