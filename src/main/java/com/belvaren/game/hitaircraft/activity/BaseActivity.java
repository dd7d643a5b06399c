package com.belvaren.game.hitaircraft.activity;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of the game's three screens.
 */
public abstract class BaseActivity extends BaseGameActivity {
}
