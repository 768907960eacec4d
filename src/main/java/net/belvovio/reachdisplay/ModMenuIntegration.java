/*
 * Makes Mod Menu open ConfigScreen as this mod's settings screen, passing the parent screen to its
 * constructor.
 */
package net.belvovio.reachdisplay;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.belvovio.reachdisplay.screen.ConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
