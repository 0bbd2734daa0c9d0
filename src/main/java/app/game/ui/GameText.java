/*
 * Holds the fixed Chinese text the UI panels read: menu, option, setting, trade and skill labels,
 * loading tips, monster lore and the about screen text. Every member is static, and the version
 * shown in the about text comes from the MIDlet's application properties.
 */
package app.game.ui;

import app.game.Resources;

public final class GameText {
	static final String[] menuLabels = {"新的故事", "旧的回忆", "游戏设置", "帮助", "关于", "退出游戏", "更多游戏"};
	static final String[] tips = {
		"如果发生内存不足的情况，请关闭音乐，可获得更多的空闲内存"
		, "人物的最高等级为40级"
		, "每场战斗前请将生命与魔法恢复满"
		, "重新读取进度或进入地图会使已杀灭的怪物原地复活"
		, "技能和普通攻击都会触发连击"
		, "耐心练级，不要着急，这样可以使你从容应对任何首领"
		, "合理运用昏迷技能可使战斗变的异常轻松"
		, "不要忘记升级技能，这关系到你是否可以击败对手"
		, "离开村子前请带上充足的药品"
		, "请根据等级及时更新装备"
	};
	/**
	 * Default used only until the static block below replaces it.
	 */
	private static String version = "v1.0.0";
	static {
		// Static initializers run in text order, so aboutText, declared later, sees this value; a
		// null property would appear as "null" in the concatenation.
		version = Resources.canvas.midlet.getAppProperty("MIDlet-Version");
	}
	static final String[] optionLabels = {
		  "属性"
		, "物品"
		, "技能"
		, "系统"
	};
	static String heroName = "柳逐浪";
	static final String[] speedLabels = {"普通", "中速", "快速"};
	static final String[] categoryLabels = {
		  "保存游戏"
		, "加载存档"
		, "声音设置"
		, "移动速度"
		, "返回主菜单"
	};
	static final String[] itemCategoryLabels = {
		  "草药"
		, "装备"
		, "任务物品"
		, "宝石"
	};
	static final String[] skillLabels = {
		  "查看详细信息"
		, "升级"
		, "查看下一级信息"
	};
	static final String[] tradeLabels = {"买", "卖"};
	static final String[] buyLabels = {
		"购买1个"
		, "购买5个"
		, "购买10个"
	};
	static final String[] sellLabels = {
		"卖出1个"
		, "卖出5个"
		, "卖出10个"
		, "卖出全部"
	};
	static final String[] monsterInfo = {
		"烛龙："
			+ "\n人面蛇身，口中衔烛，在西北无日之处照明于幽阴。"
			+ "传说他威力极大，睁眼时普天光明，即是白天；闭眼时天昏地暗，即是黑夜"
		, "夜叉："
			+ "\n阴间独有的鬼怪生物，是民间传说里阴间的鬼差，全身皆黑，有些画里的夜叉的头部如驼峰状，无发，手持铁叉，面狰狞可怖"
		, "开明兽："
			+ "\n昆仑山守护神,服侍西王母的灵兽，拥有洞察万物预卜未来的能力"
		, "穷奇："
			+ "\n外貌像老虎，长有一双翅膀，喜欢吃人，更会从人的头部开始进食，是一头凶恶的异兽"
		, "桫椤："
			+ "\n太古时代的巨大植物，迄今为止仍有少数存活下来，由于目睹了地球的变迁，传说其具有巨大的灵力，这是唯一存在与我们生活周围的传说植物"
		, "山海经："
			+ "\n先秦古籍,是一部富于神话传说的最古老的地理书,很多传说流传至今；众多游戏也均取材于此"
		, "九尾狐："
			+ "\n最早产生于我国的奇兽。传说中,九尾狐出，乃世将大乱之象"
		, "风萧萧兮易水寒，壮士一去兮不复还---史记・刺客列传"
	};

	/**
	 * Built once when the class loads, so later changes to version do not reach it.
	 */
	static final String aboutText = "仙魔奇缘传-苍痕之泪\n"
		+ "版本 " + version + "\n"
		+ "示例游戏工作室\n"
		+ "games.example\n"
		+ "客服邮箱：\nsupport@studio.example\n"
		+ "客服电话：\n000-00000000\n";
}
