/*
 * Extends class_342 to read its field_22760 and field_22761 through getX and getY, and to change
 * field_22761 through setY.
 */
package de.calriro.omniwheel.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

public class CommandEditBox extends class_342 {
    public CommandEditBox(class_327 font, int x, int y, int width, int height, class_2561 label) {
        super(font, x, y, width, height, label);
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
    }

    public int getX() {
        return field_22760;
    }

    public int getY() {
        return field_22761;
    }

    /**
     * Writes the field directly and does nothing else.
     */
    public void setY(int value) {
        field_22761 = value;
    }
}
