package com.velrifen.jiaweishi.model.mode;

import com.velrifen.jiaweishi.model.ModeAct;

/**
 * A scene mode of one group in the all-modes reply ({"group":[PannelModeBean]}): the same bean as ModeAct.
 */
public class PannelModeBean extends ModeAct {
}
