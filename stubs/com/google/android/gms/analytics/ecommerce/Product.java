// Stands in for com.google.android.gms.analytics.ecommerce.Product (Google Analytics v4 enhanced
// ecommerce, Play services): the product fields, written into a hit under a key prefix.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> fields = new HashMap<String, String>();

    private Product put(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
        return this;
    }

    public Product setId(String id) {
        return put("id", id);
    }

    public Product setName(String name) {
        return put("nm", name);
    }

    public Product setCategory(String category) {
        return put("ca", category);
    }

    public Product setPrice(double price) {
        return put("pr", Double.toString(price));
    }

    public Product setQuantity(int quantity) {
        return put("qt", Integer.toString(quantity));
    }

    public Product setPosition(int position) {
        return put("ps", Integer.toString(position));
    }

    /** The fields under keys such as "&pr1id" for prefix "&pr1". */
    public Map<String, String> build(String prefix) {
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            out.put(prefix + e.getKey(), e.getValue());
        }
        return out;
    }
}
