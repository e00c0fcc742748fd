/*
 * Subclassing TypeToken fixes ArrayList<String> as the generic type Gson reads back, which a plain
 * class literal cannot express.
 */
package com.pritavo.calculation.common.download;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
   final InstallTrackerStore store;

   StringListToken(InstallTrackerStore store) {
      this.store = store;
   }
}
