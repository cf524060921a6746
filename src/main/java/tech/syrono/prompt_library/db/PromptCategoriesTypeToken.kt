/*
 * Gives Gson a type token for reading JSON into a list of PromptCategory.
 */
package tech.syrono.prompt_library.db

import com.google.gson.reflect.TypeToken

class PromptCategoriesTypeToken : TypeToken<List<PromptCategory>>()
