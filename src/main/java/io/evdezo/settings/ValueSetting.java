/*
 * Java-side setting whose value is held in the public field `value`.
 */
package io.evdezo.settings;

public final class ValueSetting extends BaseSetting implements ValueProvider {
   public String value;

   @Override
   public final String getValue() {
      return this.value;
   }
}
