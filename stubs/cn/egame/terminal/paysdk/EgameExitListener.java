// Stand-in for the pay SDK's exit listener: the player's answer to EgamePay.exit.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
