/*
 * Models a list of questions, each with its answers, as a three-level tree that Android can pass
 * between components in a Parcel. The outer object holds only the question list. Each question
 * holds its asker, text, two int flags and an answer list. Each answer holds a reply author,
 * content and a read flag. Writing walks the tree top-down with writeTypedList, and each level's
 * Parcel constructor reads the same fields in the same order through that level's CREATOR. Any
 * field added must therefore go into both writeToParcel and the Parcel constructor at the same
 * position.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParentMeetingResponseVo implements Parcelable {
    /**
     * May be null. writeTypedList writes a null list as a negative count, and createTypedArrayList
     * turns that count back into null, so null survives a round trip as null rather than as an
     * empty list.
     */
    private List<QuestionsAndAnswersListBean> questionsAndAnswersList;

    public List<QuestionsAndAnswersListBean> getQuestionsAndAnswersList() {
        return questionsAndAnswersList;
    }

    public void setQuestionsAndAnswersList(List<QuestionsAndAnswersListBean> questionsAndAnswersList) {
        this.questionsAndAnswersList = questionsAndAnswersList;
    }

    /**
     * One question and its answers. The accessor names do not match the field names: getId and
     * setId use questionId, and getAskQuestionsName and setAskQuestionsName use
     * askQuestionsUserName.
     */
    public static class QuestionsAndAnswersListBean implements Parcelable {

        private int questionId;
        private int askQuestionsUserId;
        private String askQuestionsUserName;
        private String question;
        private int status;
        private int isAnswer;
        private ArrayList<AnswersListBean> answersList;
        private int isMySelfAnswer;//1为我自己

        public int getId() {
            return questionId;
        }

        public int getIsMySelfAnswer() {
            return isMySelfAnswer;
        }

        public void setIsMySelfAnswer(int isMySelfAnswer) {
            this.isMySelfAnswer = isMySelfAnswer;
        }

        public void setId(int id) {
            this.questionId = id;
        }

        public int getAskQuestionsUserId() {
            return askQuestionsUserId;
        }

        public void setAskQuestionsUserId(int askQuestionsUserId) {
            this.askQuestionsUserId = askQuestionsUserId;
        }

        public String getAskQuestionsName() {
            return askQuestionsUserName;
        }

        public void setAskQuestionsName(String askQuestionsName) {
            this.askQuestionsUserName = askQuestionsName;
        }

        @Override
        public String toString() {
            // Prints questionId under the label id and leaves isMySelfAnswer out. answersList
            // prints through each AnswersListBean.toString, and a null list prints as the word
            // null.
            return "QuestionsAndAnswersListBean{" +
                    "id=" + questionId +
                    ", askQuestionsUserId=" + askQuestionsUserId +
                    ", askQuestionsUserName='" + askQuestionsUserName + '\'' +
                    ", question='" + question + '\'' +
                    ", status=" + status +
                    ", isAnswer=" + isAnswer +
                    ", answersList=" + answersList +
                    '}';
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        /**
         * Returns the stored list reference itself, so the caller's additions or removals change
         * this question's answers directly.
         */
        public ArrayList<AnswersListBean> getAnswersList() {
            return answersList;
        }

        public void setAnswersList(ArrayList<AnswersListBean> answersList) {
            this.answersList = answersList;
        }

        /**
         * Leaf of the tree: one reply to a question, parcelled on its own and as an element of the
         * question's typed list.
         */
        public static class AnswersListBean implements Parcelable {

            private int id;
            private String replyName;
            private int replyId;
            private String content;
            /**
             * Defaults to 1, so an answer built with the no-arg constructor counts as read until
             * setIsRead changes it. The Parcel constructor replaces the default with the parcelled
             * value.
             */
            private int isRead = 1;//是否已读

            /**
             * True only for exactly 1; 0 or any other stored value gives false.
             */
            public boolean getReaded() {
                return isRead == 1;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int read) {
                isRead = read;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public int getReplyId() {
                return replyId;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                // Leaves isRead out of the printed text.
                return "AnswersListBean{" +
                        "id=" + id +
                        ", replyName='" + replyName + '\'' +
                        ", replyId=" + replyId +
                        ", content='" + content + '\'' +
                        '}';
            }

            public AnswersListBean() {
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the wire format: id, replyName, replyId, content, isRead. The
                // Parcel constructor below must read the fields in exactly this sequence.
                dest.writeInt(this.id);
                dest.writeString(this.replyName);
                dest.writeInt(this.replyId);
                dest.writeString(this.content);
                dest.writeInt(this.isRead);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            protected AnswersListBean(Parcel in) {
                // Mirrors writeToParcel field for field. Reading out of order would take an int
                // slot as a string, or the reverse, and shift every later field.
                this.id = in.readInt();
                this.replyName = in.readString();
                this.replyId = in.readInt();
                this.content = in.readString();
                this.isRead = in.readInt();
            }

            /**
             * The Parcelable contract requires this CREATOR. The question's Parcel constructor
             * passes it to createTypedArrayList to rebuild each answer.
             */
            public static final Creator<AnswersListBean> CREATOR = new Creator<AnswersListBean>() {
                @Override
                public AnswersListBean createFromParcel(Parcel source) {
                    return new AnswersListBean(source);
                }

                @Override
                public AnswersListBean[] newArray(int size) {
                    return new AnswersListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // answersList is written between isAnswer and isMySelfAnswer as a length-prefixed
            // block. The Parcel constructor therefore has to consume the whole list before it
            // reads isMySelfAnswer.
            dest.writeInt(this.questionId);
            dest.writeInt(this.askQuestionsUserId);
            dest.writeString(this.askQuestionsUserName);
            dest.writeString(this.question);
            dest.writeInt(this.status);
            dest.writeInt(this.isAnswer);
            dest.writeTypedList(this.answersList);
            dest.writeInt(this.isMySelfAnswer);
        }

        public QuestionsAndAnswersListBean() {
        }

        protected QuestionsAndAnswersListBean(Parcel in) {
            this.questionId = in.readInt();
            this.askQuestionsUserId = in.readInt();
            this.askQuestionsUserName = in.readString();
            this.question = in.readString();
            this.status = in.readInt();
            this.isAnswer = in.readInt();
            // Rebuilds each element through AnswersListBean.CREATOR into an ArrayList, which
            // matches the field's declared type.
            this.answersList = in.createTypedArrayList(AnswersListBean.CREATOR);
            this.isMySelfAnswer = in.readInt();
        }

        /**
         * ParentMeetingResponseVo's Parcel constructor uses this to rebuild each question in its
         * list.
         */
        public static final Creator<QuestionsAndAnswersListBean> CREATOR = new Creator<QuestionsAndAnswersListBean>() {
            @Override
            public QuestionsAndAnswersListBean createFromParcel(Parcel source) {
                return new QuestionsAndAnswersListBean(source);
            }

            @Override
            public QuestionsAndAnswersListBean[] newArray(int size) {
                return new QuestionsAndAnswersListBean[size];
            }
        };
    }

    public ParentMeetingResponseVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written. The constructor below reads it back with the matching
        // createTypedArrayList.
        dest.writeTypedList(this.questionsAndAnswersList);
    }

    protected ParentMeetingResponseVo(Parcel in) {
        this.questionsAndAnswersList = in.createTypedArrayList(QuestionsAndAnswersListBean.CREATOR);
    }

    public static final Creator<ParentMeetingResponseVo> CREATOR = new Creator<ParentMeetingResponseVo>() {
        @Override
        public ParentMeetingResponseVo createFromParcel(Parcel source) {
            return new ParentMeetingResponseVo(source);
        }

        @Override
        public ParentMeetingResponseVo[] newArray(int size) {
            return new ParentMeetingResponseVo[size];
        }
    };
}
