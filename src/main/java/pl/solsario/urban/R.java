package pl.solsario.urban;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int example = 0x7f060000;
	}

	public static final class drawable {
		public static final int b = 0x7f020000;
		public static final int clear = 0x7f020001;
		public static final int clear_text = 0x7f020002;
		public static final int custom_border = 0x7f020003;
		public static final int custom_button = 0x7f020004;
		public static final int ic_btn_speak_now = 0x7f020005;
		public static final int ic_menu_search = 0x7f020006;
		public static final int ic_notification_clear_all = 0x7f020007;
		public static final int icon = 0x7f020008;
		public static final int x = 0x7f020009;
	}

	public static final class id {
		public static final int RelativeLayout01 = 0x7f070002;
		public static final int adwhirl_layout = 0x7f07000d;
		public static final int clear = 0x7f070009;
		public static final int mainlayout = 0x7f070000;
		public static final int play_pause = 0x7f07000e;
		public static final int q = 0x7f07000a;
		public static final int random = 0x7f070004;
		public static final int related = 0x7f070005;
		public static final int scrollingPanel = 0x7f07000b;
		public static final int search = 0x7f070007;
		public static final int searchPanel = 0x7f070001;
		public static final int searchRow = 0x7f070006;
		public static final int speech = 0x7f070008;
		public static final int table = 0x7f07000c;
		public static final int wordOfDayButton = 0x7f070003;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
		public static final int solsario_menu = 0x7f030001;
	}

	public static final class string {
		public static final int app_code = 0x7f050001;
		public static final int app_name = 0x7f050000;
		public static final int no_results_found = 0x7f050007;
		public static final int solsario_error = 0x7f050006;
		public static final int preferences = 0x7f050003;
		public static final int searching = 0x7f050005;
		public static final int type = 0x7f050002;
		public static final int voice_opion = 0x7f050004;
		public static final int wordOfDayButton = 0x7f050008;
	}

	public static final class xml {
		public static final int preferences = 0x7f040000;
	}
}
