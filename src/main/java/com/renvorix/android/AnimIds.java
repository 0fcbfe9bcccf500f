package com.renvorix.android;

/**
 * Anim resource ids. 2130968576 is 0x7F040000: aapt gives anims type 0x04 in this build, and the
 * entries are the ones it assigned beside the libraries' anims.
 */
public final class AnimIds
{
	public static final int fade_in = 2130968586;
	public static final int fade_out = 2130968587;
	public static final int slide_down_fade_in = 2130968588;
	/**
	 * 593 rather than 589: the ids between belong to other anims.
	 */
	public static final int slide_up_fade_out = 2130968593;
}
