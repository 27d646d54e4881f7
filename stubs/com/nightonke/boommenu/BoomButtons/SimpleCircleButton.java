// Stand-in for BoomMenu (com.nightonke.boommenu), which no registry serves: the builder of a
// menu button, keeping the image it is given.
package com.nightonke.boommenu.BoomButtons;

public class SimpleCircleButton {
    public static class Builder {
        private int normalImageRes;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }
    }
}
