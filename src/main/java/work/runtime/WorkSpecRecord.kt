/*
 * Groups a work id, its WorkSpec and its set of tag strings.
 */
package work.runtime

import app.holder.WorkSpec
import java.util.UUID

class WorkSpecRecord(val id: UUID, val workSpec: WorkSpec, val tags: Set<String>)
