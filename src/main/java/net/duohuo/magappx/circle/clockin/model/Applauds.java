package net.duohuo.magappx.circle.clockin.model;

import net.duohuo.magappx.common.dataview.model.Applaud;

/**
 * One user who applauded a check-in post: avatar and user id (text, compared as text), as an Applaud.
 */
public class Applauds extends Applaud {
}
