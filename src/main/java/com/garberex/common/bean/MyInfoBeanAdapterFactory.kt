package com.garberex.common.bean

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson adapter of MyInfoBean (@JsonAdapter): reads the bean as usual and records in
 * goldBalanceWasProvided whether the JSON carried a goldBalance value, so an absent balance is
 * not taken for 0.
 */
class MyInfoBeanAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != MyInfoBean::class.java) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T {
                val tree = elementAdapter.read(reader)
                val value = delegate.fromJsonTree(tree)
                if (value is MyInfoBean && tree != null && tree.isJsonObject) {
                    val obj = tree.asJsonObject
                    val gold = obj.get("goldBalance") ?: obj.get("GoldBalance")
                    value.goldBalanceWasProvided = gold != null && !gold.isJsonNull
                }
                return value
            }
        }
    }
}
