// Stand-in for the fineboost ad SDK's ExitListener: the answer to the exit prompt.
package com.fineboost.admed.exit;

public interface ExitListener {
    void onExit();

    void onNo();
}
